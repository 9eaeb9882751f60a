precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform vec3 iResolution;

void main() {
    vec2 o = 1.5 / iResolution.xy;
    vec3 c = texture2D(sTexture, textureCoordinate).rgb;
    vec3 dx = texture2D(sTexture, textureCoordinate + vec2(o.x, 0.0)).rgb - c;
    vec3 dy = texture2D(sTexture, textureCoordinate + vec2(0.0, o.y)).rgb - c;
    float edge = smoothstep(0.05, 0.2, length(dx) + length(dy));
    gl_FragColor = vec4(floor(c * 5.0 + 0.5) / 5.0 * (1.0 - 0.8 * edge), 1.0);
}
