precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform float intensity;

void main() {
    vec4 color = texture2D(sTexture, textureCoordinate);
    vec3 c = color.rgb;
    float l = dot(c, vec3(0.299, 0.587, 0.114));
    float d = distance(textureCoordinate, vec2(0.5));
    c = mix(c, log(c * 2.0 + 1.0) / log(3.0) * vec3(1.03, 0.98, 0.99), intensity);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
