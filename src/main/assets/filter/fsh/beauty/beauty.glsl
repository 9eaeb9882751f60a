precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float level;

void main() {
    vec2 o = 3.0 / iResolution.xy;
    vec4 color = texture2D(sTexture, textureCoordinate);
    vec3 sum = color.rgb;
    float total = 1.0;
    // Neighbours close in colour count more, so edges stay sharp while skin smooths.
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            vec3 s = texture2D(sTexture, textureCoordinate + vec2(float(x), float(y)) * o).rgb;
            float w = 1.0 - smoothstep(0.0, 0.25, distance(s, color.rgb));
            sum += s * w;
            total += w;
        }
    }
    vec3 c = mix(color.rgb, sum / total, level);
    gl_FragColor = vec4(clamp(c * (1.0 + 0.08 * level), 0.0, 1.0), color.a);
}
