precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform vec3 iResolution;

void main() {
    vec2 cell = 16.0 / iResolution.xy;
    gl_FragColor = texture2D(sTexture, (floor(textureCoordinate / cell) + 0.5) * cell);
}
