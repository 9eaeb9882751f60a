precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform vec3 iResolution;

void main() {
    vec2 size = vec2(10.0) / iResolution.xy;
    vec2 f = fract(textureCoordinate / size) - 0.5;
    vec3 c = texture2D(sTexture, (floor(textureCoordinate / size) + 0.5) * size).rgb;
    float l = dot(c, vec3(0.299, 0.587, 0.114));
    vec3 poster = floor(c * 2.0 + 0.5) / 2.0;
    // Darker cells get larger dots.
    float spot = step(length(f), 0.55 * (1.0 - l) + 0.1);
    gl_FragColor = vec4(mix(vec3(1.0), poster, spot), 1.0);
}
