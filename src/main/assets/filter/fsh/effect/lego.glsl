precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform vec3 iResolution;

void main() {
    vec2 size = vec2(20.0) / iResolution.xy;
    vec2 f = fract(textureCoordinate / size) - 0.5;
    vec4 color = texture2D(sTexture, (floor(textureCoordinate / size) + 0.5) * size);
    // The stud: a ring lit from the top left.
    float ring = smoothstep(0.32, 0.28, length(f)) - smoothstep(0.26, 0.22, length(f));
    float light = ring * (f.y - f.x) * 0.8 + 0.1 * (f.y - f.x);
    gl_FragColor = vec4(clamp(color.rgb + light, 0.0, 1.0), color.a);
}
