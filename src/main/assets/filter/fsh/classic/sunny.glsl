precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;

void main() {
    vec4 color = texture2D(sTexture, textureCoordinate);
    vec3 c = color.rgb;
    float l = dot(c, vec3(0.299, 0.587, 0.114));
    float d = distance(textureCoordinate, vec2(0.5));
    c = c * vec3(1.1, 1.05, 0.88) + 0.04;
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
