precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform vec3 iResolution;

void main() {
    vec2 size = vec2(18.0) / iResolution.xy;
    vec2 f = fract(textureCoordinate / size);
    vec4 color = texture2D(sTexture, (floor(textureCoordinate / size) + 0.5) * size);
    float grout = step(0.1, f.x) * step(0.1, f.y);
    gl_FragColor = vec4(color.rgb * (0.25 + 0.75 * grout), color.a);
}
