precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D sTexture;
uniform vec3 iResolution;

void main() {
    vec2 o = 2.0 / iResolution.xy;
    vec2 uv = textureCoordinate;
    vec4 color = texture2D(sTexture, uv);
    vec3 soft = (texture2D(sTexture, uv + vec2(o.x, 0.0)).rgb + texture2D(sTexture, uv - vec2(o.x, 0.0)).rgb
            + texture2D(sTexture, uv + vec2(0.0, o.y)).rgb + texture2D(sTexture, uv - vec2(0.0, o.y)).rgb) * 0.25;
    gl_FragColor = vec4(clamp(mix(color.rgb, soft, 0.5) * 1.06, 0.0, 1.0), color.a);
}
