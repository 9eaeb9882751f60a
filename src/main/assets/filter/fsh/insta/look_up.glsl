precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform sampler2D sTexture1;

// sTexture1 is a 512x512 lookup image: 8x8 squares of 64x64, one square per blue level,
// red across and green down each square.
vec2 square(float blue, vec2 rg) {
    vec2 q = vec2(mod(blue, 8.0), floor(blue / 8.0));
    return q * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * rg;
}

void main() {
    vec4 color = texture2D(sTexture, textureCoordinate);
    float blue = color.b * 63.0;
    vec4 low = texture2D(sTexture1, square(floor(blue), color.rg));
    vec4 high = texture2D(sTexture1, square(ceil(blue), color.rg));
    gl_FragColor = vec4(mix(low, high, fract(blue)).rgb, color.a);
}
