precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform vec3 iResolution;

void main() {
    vec2 uv = textureCoordinate;
    float l = dot(texture2D(sTexture, uv).rgb, vec3(0.299, 0.587, 0.114));
    float wave = sin((uv.y + 0.01 * sin(uv.x * 40.0)) * iResolution.y * 0.6);
    // Lines thicken where the picture is dark.
    float ink = step(wave, 1.0 - 2.0 * l);
    gl_FragColor = vec4(mix(vec3(0.85, 0.92, 0.8), vec3(0.1, 0.3, 0.15), ink), 1.0);
}
