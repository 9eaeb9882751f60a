precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;

void main() {
    vec4 color = texture2D(sTexture, textureCoordinate);
    vec3 c = color.rgb;
    float l = dot(c, vec3(0.299, 0.587, 0.114));
    float d = distance(textureCoordinate, vec2(0.5));
    c = vec3(dot(c, vec3(0.393, 0.769, 0.189)), dot(c, vec3(0.349, 0.686, 0.168)),
            dot(c, vec3(0.272, 0.534, 0.131)));
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
