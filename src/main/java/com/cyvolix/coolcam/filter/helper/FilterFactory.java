/*
 * Turns a FilterType value into a newly built Filter, handing every constructor the application
 * context that CameraApp.getContext() returns. A caller passes a type to create, and the switch
 * picks the matching concrete class from the classic, effect, color, insta or instaextra preset
 * packages, or the grayscale and invert effects. Any type without its own case gets a
 * DefaultFilter. Nothing is cached, so two calls with the same type return two distinct objects,
 * each with its own state, and the static context field is reassigned on every call just before
 * the switch reads it.
 */
package com.cyvolix.coolcam.filter.helper;

import android.content.Context;

import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.filter.base.DefaultFilter;
import com.cyvolix.coolcam.filter.base.Filter;
import com.cyvolix.coolcam.filter.preset.insta.AmaroFilter;
import com.cyvolix.coolcam.filter.preset.insta.AntiqueFilter;
import com.cyvolix.coolcam.filter.preset.insta.BlackCatFilter;
import com.cyvolix.coolcam.filter.preset.insta.BrooklynFilter;
import com.cyvolix.coolcam.filter.preset.insta.CalmFilter;
import com.cyvolix.coolcam.filter.preset.insta.CoolFilter;
import com.cyvolix.coolcam.filter.preset.insta.CrayonFilter;
import com.cyvolix.coolcam.filter.preset.insta.EarlyBirdFilter;
import com.cyvolix.coolcam.filter.preset.insta.EmeraldFilter;
import com.cyvolix.coolcam.filter.preset.insta.EvergreenFilter;
import com.cyvolix.coolcam.filter.preset.insta.FairyTaleFilter;
import com.cyvolix.coolcam.filter.preset.insta.FreudFilter;
import com.cyvolix.coolcam.filter.preset.insta.HealthyFilter;
import com.cyvolix.coolcam.filter.preset.insta.HefeFilter;
import com.cyvolix.coolcam.filter.preset.insta.HudsonFilter;
import com.cyvolix.coolcam.filter.preset.insta.KevinFilter;
import com.cyvolix.coolcam.filter.preset.insta.LatteFilter;
import com.cyvolix.coolcam.filter.preset.insta.LomoFilter;
import com.cyvolix.coolcam.filter.preset.insta.N1977Filter;
import com.cyvolix.coolcam.filter.preset.insta.NashvilleFilter;
import com.cyvolix.coolcam.filter.preset.instaextra.NostalgiaFilter;
import com.cyvolix.coolcam.filter.preset.instaextra.PixarFilter;
import com.cyvolix.coolcam.filter.preset.instaextra.RiseFilter;
import com.cyvolix.coolcam.filter.preset.instaextra.RomanceFilter;
import com.cyvolix.coolcam.filter.preset.instaextra.SakuraFilter;
import com.cyvolix.coolcam.filter.preset.instaextra.SierraFilter;
import com.cyvolix.coolcam.filter.preset.instaextra.SketchFilter;
import com.cyvolix.coolcam.filter.preset.instaextra.SkinWhitenFilter;
import com.cyvolix.coolcam.filter.preset.instaextra.SunriseFilter;
import com.cyvolix.coolcam.filter.preset.instaextra.Sunset2Filter;
import com.cyvolix.coolcam.filter.preset.instaextra.SutroFilter;
import com.cyvolix.coolcam.filter.preset.instaextra.SweetsFilter;
import com.cyvolix.coolcam.filter.preset.instaextra.TenderFilter;
import com.cyvolix.coolcam.filter.preset.instaextra.ToasterFilter;
import com.cyvolix.coolcam.filter.preset.instaextra.Valencia2Filter;
import com.cyvolix.coolcam.filter.preset.instaextra.Walden2Filter;
import com.cyvolix.coolcam.filter.preset.instaextra.WarmFilter;
import com.cyvolix.coolcam.filter.preset.instaextra.WhiteCatFilter;
import com.cyvolix.coolcam.filter.preset.instaextra.XproIIFilter;
import com.cyvolix.coolcam.filter.preset.classic.BlackWhiteFilter;
import com.cyvolix.coolcam.filter.preset.classic.BrightnessFilter;
import com.cyvolix.coolcam.filter.preset.classic.FillLightFilter;
import com.cyvolix.coolcam.filter.preset.classic.GreenHouseFilter;
import com.cyvolix.coolcam.filter.preset.classic.MoonLightFilter;
import com.cyvolix.coolcam.filter.preset.classic.MultiplyFilter;
import com.cyvolix.coolcam.filter.preset.classic.MxFaceBeautyFilter;
import com.cyvolix.coolcam.filter.preset.classic.MxLomoFilter;
import com.cyvolix.coolcam.filter.preset.classic.MxProFilter;
import com.cyvolix.coolcam.filter.preset.classic.PastTimeFilter;
import com.cyvolix.coolcam.filter.preset.classic.PrintingFilter;
import com.cyvolix.coolcam.filter.preset.classic.ReminiscenceFilter;
import com.cyvolix.coolcam.filter.preset.classic.ShiftColorFilter;
import com.cyvolix.coolcam.filter.preset.classic.SunnyFilter;
import com.cyvolix.coolcam.filter.preset.classic.ToyFilter;
import com.cyvolix.coolcam.filter.preset.classic.VignetteFilter;
import com.cyvolix.coolcam.filter.preset.effect.AsciiArtFilter;
import com.cyvolix.coolcam.filter.preset.effect.BasicDeformFilter;
import com.cyvolix.coolcam.filter.preset.effect.BlueOrangeFilter;
import com.cyvolix.coolcam.filter.preset.effect.ContrastFilter;
import com.cyvolix.coolcam.filter.preset.effect.CrosshatchFilter;
import com.cyvolix.coolcam.filter.preset.effect.EdgeDetectionFilter;
import com.cyvolix.coolcam.filter.preset.effect.EmInterferenceFilter;
import com.cyvolix.coolcam.filter.preset.effect.FastBlurFilter;
import com.cyvolix.coolcam.filter.preset.effect.LegoFilter;
import com.cyvolix.coolcam.filter.preset.effect.LichtensteinFilter;
import com.cyvolix.coolcam.filter.preset.effect.MoneyFilter;
import com.cyvolix.coolcam.filter.preset.effect.PixelizeFilter;
import com.cyvolix.coolcam.filter.preset.effect.RefractionFilter;
import com.cyvolix.coolcam.filter.preset.effect.TileMosaicFilter;
import com.cyvolix.coolcam.filter.preset.effect.TrianglesMosaicFilter;
import com.cyvolix.coolcam.filter.color.BeachFilter;
import com.cyvolix.coolcam.filter.color.BrannanFilter;
import com.cyvolix.coolcam.filter.color.CleanFilter;
import com.cyvolix.coolcam.filter.color.CoralFilter;
import com.cyvolix.coolcam.filter.color.CrispFilter;
import com.cyvolix.coolcam.filter.color.FUOriginFilter;
import com.cyvolix.coolcam.filter.color.FreshFilter;
import com.cyvolix.coolcam.filter.color.GrassFilter;
import com.cyvolix.coolcam.filter.color.InkwellFilter;
import com.cyvolix.coolcam.filter.color.LolitaFilter;
import com.cyvolix.coolcam.filter.color.NatureFilter;
import com.cyvolix.coolcam.filter.color.PinkFilter;
import com.cyvolix.coolcam.filter.color.RococoFilter;
import com.cyvolix.coolcam.filter.color.RosyFilter;
import com.cyvolix.coolcam.filter.color.SunsetFilter;
import com.cyvolix.coolcam.filter.color.SweetyFilter;
import com.cyvolix.coolcam.filter.color.UrbanFilter;
import com.cyvolix.coolcam.filter.color.ValenciaFilter;
import com.cyvolix.coolcam.filter.color.VintageFilter;
import com.cyvolix.coolcam.filter.color.VividFilter;
import com.cyvolix.coolcam.filter.color.WaldenFilter;
import com.cyvolix.coolcam.filter.effect.GrayScaleFilter;
import com.cyvolix.coolcam.filter.effect.InvertColorFilter;

/**
 * Holds only static state and one static method; the class is final and declares no constructor,
 * and nothing in it uses an instance.
 */
public final class FilterFactory {

    /**
     * Context given to each constructed filter; it holds whatever CameraApp.getContext() returned
     * on the most recent create call, because create overwrites it before every switch and nothing
     * else writes it.
     */
    private static Context appContext;




    //滤镜构造方法，根据type创建各个滤镜,filter construction method, create each filter
    public static Filter create(FilterType type) {
        // Read again on every call rather than once, so the value is taken at the moment a filter
        // is built; if getContext() yields null at that point, null is what the chosen constructor
        // receives.
        appContext = CameraApp.getContext();
        // A null type throws NullPointerException here before any case is tested, as Java does for
        // a switch on a null enum reference. Every case returns directly, so there is no
        // fall-through and the order of the cases has no effect on which filter is built.
        switch (type) {


            // GRAY_SCALE and INVERT_COLOR come from the filter.effect package, unlike the preset
            // effects further down, which come from filter.preset.effect.
            case GRAY_SCALE:
                return new GrayScaleFilter(appContext);

            case INVERT_COLOR:
                return new InvertColorFilter(appContext);
            // From here to MX_PRO_FILTER the cases build classes from filter.preset.classic;
            // MX_LOMO_FILTER gives MxLomoFilter from that package, a different class from the
            // LomoFilter that the LOMO case builds from the insta package.
            case FILL_LIGHT_FILTER:
                return new FillLightFilter(appContext);
            case GREEN_HOUSE_FILTER:
                return new GreenHouseFilter(appContext);
            case BLACK_WHITE_FILTER:
                return new BlackWhiteFilter(appContext);
            case PAST_TIME_FILTER:
                return new PastTimeFilter(appContext);


            case MOON_LIGHT_FILTER:
                return new MoonLightFilter(appContext);
            case PRINTING_FILTER:
                return new PrintingFilter(appContext);

            case TOY_FILTER:
                return new ToyFilter(appContext);

            case BRIGHTNESS_FILTER:
                return new BrightnessFilter(appContext);
            case VIGNETTE_FILTER:
                return new VignetteFilter(appContext);
            case MULTIPLY_FILTER:
                return new MultiplyFilter(appContext);
            case REMINISCENCE_FILTER:
                return new ReminiscenceFilter(appContext);
            case SUNNY_FILTER:
                return new SunnyFilter(appContext);
            case MX_LOMO_FILTER:
                return new MxLomoFilter(appContext);
            case SHIFT_COLOR_FILTER:
                return new ShiftColorFilter(appContext);
            case MX_FACE_BEAUTY_FILTER:
                return new MxFaceBeautyFilter(appContext);
            case MX_PRO_FILTER:
                return new MxProFilter(appContext);
            // EDGE_DETECTION_FILTER through FAST_BLUR_FILTER build classes from
            // filter.preset.effect, so tracing a label to its class means checking that package.
            case EDGE_DETECTION_FILTER:
                return new EdgeDetectionFilter(appContext);
            case PIXELIZE_FILTER:
                return new PixelizeFilter(appContext);
            case EM_INTERFERENCE_FILTER:
                return new EmInterferenceFilter(appContext);
            case TRIANGLES_MOSAIC_FILTER:
                return new TrianglesMosaicFilter(appContext);
            // The label and the class name differ here: LEGOFIED_FILTER returns LegoFilter, so a
            // search by class name will not find this case.
            case LEGOFIED_FILTER:
                return new LegoFilter(appContext);
            case TILE_MOSAIC_FILTER:
                return new TileMosaicFilter(appContext);
            case BLUEORANGE_FILTER:
                return new BlueOrangeFilter(appContext);
            case BASICDEFORM_FILTER:
                return new BasicDeformFilter(appContext);
            // CONTRAST_FILTER is built from the effect presets while BRIGHTNESS_FILTER above comes
            // from the classic presets, so the two adjustments live in different packages.
            case CONTRAST_FILTER:
                return new ContrastFilter(appContext);
            case REFRACTION_FILTER:
                return new RefractionFilter(appContext);
            case CROSSHATCH_FILTER:
                return new CrosshatchFilter(appContext);
            // LICHTENSTEINESQUE_FILTER returns LichtensteinFilter; the label is spelled
            // differently from the class.
            case LICHTENSTEINESQUE_FILTER:
                return new LichtensteinFilter(appContext);
            case ASCII_ART_FILTER:
                return new AsciiArtFilter(appContext);
            case MONEY_FILTER:
                return new MoneyFilter(appContext);
            // This builds the preset FastBlurFilter; the FAST_BLUR constant of FilterTypeExt
            // belongs to a separate enum and cannot reach this switch, which only accepts
            // FilterType.
            case FAST_BLUR_FILTER:
                return new FastBlurFilter(appContext);
            // NATURE through FUORIGIN build classes from filter.color. SUNSET, VALENCIA and WALDEN
            // here are distinct from SUNSET2, VALENCIA2 and WALDEN2 further down, which build
            // separate classes from the instaextra package.
            case NATURE:
                return new NatureFilter(appContext);
            case CLEAN:
                return new CleanFilter(appContext);
            case VIVID:
                return new VividFilter(appContext);
            case FRESH:
                return new FreshFilter(appContext);
            case SWEETY:
                return new SweetyFilter(appContext);
            case ROSY:
                return new RosyFilter(appContext);
            case LOLITA:
                return new LolitaFilter(appContext);
            case SUNSET:
                return new SunsetFilter(appContext);
            case GRASS:
                return new GrassFilter(appContext);


            case CORAL:
                return new CoralFilter(appContext);
            case PINK:
                return new PinkFilter(appContext);
            case URBAN:
                return new UrbanFilter(appContext);
            case CRISP:
                return new CrispFilter(appContext);
            case VALENCIA:
                return new ValenciaFilter(appContext);
            case BEACH:
                return new BeachFilter(appContext);
            case VINTAGE:
                return new VintageFilter(appContext);
            case ROCOCO:
                return new RococoFilter(appContext);
            case WALDEN:
                return new WaldenFilter(appContext);
            case BRANNAN:
                return new BrannanFilter(appContext);
            case INKWELL:
                return new InkwellFilter(appContext);
            case FUORIGIN:
                return new FUOriginFilter(appContext);
            // AMARO through NASHVILLE build classes from filter.preset.insta, each given the same
            // shared context.
            case AMARO:
                return new AmaroFilter(appContext);
            case ANTIQUE:
                return new AntiqueFilter(appContext);
            case BLACK_CAT:
                return new BlackCatFilter(appContext);
            case BROOKLYN:
                return new BrooklynFilter(appContext);
            case CALM:
                return new CalmFilter(appContext);
            case COOL:
                return new CoolFilter(appContext);
            case CRAYON:
                return new CrayonFilter(appContext);
            case EARLY_BIRD:
                return new EarlyBirdFilter(appContext);
            case EMERALD:
                return new EmeraldFilter(appContext);
            case EVERGREEN:
                return new EvergreenFilter(appContext);

            case FAIRY_TALE:
                return new FairyTaleFilter(appContext);

            case FREUD:
                return new FreudFilter(appContext);

            case HEALTHY:
                return new HealthyFilter(appContext);

            case HEFE:
                return new HefeFilter(appContext);

            case HUDSON:
                return new HudsonFilter(appContext);
            case KEVIN:
                return new KevinFilter(appContext);
            case LATTE:
                return new LatteFilter(appContext);
            case LOMO:
                return new LomoFilter(appContext);
            case N1977:
                return new N1977Filter(appContext);
            case NASHVILLE:
                return new NashvilleFilter(appContext);
            // NOSTALGIA through XPROII build classes from filter.preset.instaextra.
            case NOSTALGIA:
                return new NostalgiaFilter(appContext);
            case PIXAR:
                return new PixarFilter(appContext);
            case RISE:
                return new RiseFilter(appContext);
            case ROMANCE:
                return new RomanceFilter(appContext);
            case SAKURA:
                return new SakuraFilter(appContext);

            case SIERRA:
                return new SierraFilter(appContext);

            case SKETCH:
                return new SketchFilter(appContext);
            case SKIN_WHITEN:
                return new SkinWhitenFilter(appContext);
            case SUNRISE:
                return new SunriseFilter(appContext);
            case SUNSET2:
                return new Sunset2Filter(appContext);
            case SUTRO:
                return new SutroFilter(appContext);
            case SWEETS:
                return new SweetsFilter(appContext);
            case TENDER:
                return new TenderFilter(appContext);
            case TOASTER:
                return new ToasterFilter(appContext);
            case VALENCIA2:
                return new Valencia2Filter(appContext);
            case WALDEN2:
                return new Walden2Filter(appContext);
            case WARM:
                return new WarmFilter(appContext);
            case WHITE_CAT:
                return new WhiteCatFilter(appContext);
            case XPROII:
                return new XproIIFilter(appContext);
            // Reached for every FilterType constant that has no case above. A new constant added
            // to FilterType therefore compiles without any change here, but it silently produces a
            // DefaultFilter until a matching case is added.
            default:
                return new DefaultFilter(appContext);

        }

    }


}
