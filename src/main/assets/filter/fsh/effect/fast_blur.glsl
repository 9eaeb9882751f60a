precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float blurStep;

void main() {
    vec2 o = blurStep / iResolution.xy;
    vec4 sum = vec4(0.0);
    for (int x = -1; x <= 1; x++) {
        for (int y = -1; y <= 1; y++) {
            sum += texture2D(sTexture, textureCoordinate + vec2(float(x), float(y)) * o);
        }
    }
    gl_FragColor = sum / 9.0;
}
