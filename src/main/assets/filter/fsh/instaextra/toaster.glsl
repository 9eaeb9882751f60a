precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;

void main() {
    vec4 color = texture2D(sTexture, textureCoordinate);
    vec3 c = color.rgb;
    float l = dot(c, vec3(0.299, 0.587, 0.114));
    float d = distance(textureCoordinate, vec2(0.5));
    c = c * vec3(1.1, 0.95, 0.8) + vec3(0.12, 0.05, 0.0) * (1.0 - 2.0 * d) - 0.25 * smoothstep(0.4, 0.8, d);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
