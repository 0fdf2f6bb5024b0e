/*
 * Maps an integer scene code to a page type and derives page dimensions, a display name and an
 * on-screen rectangle from it. getSceneType is the one decoder: 11, 21 and 31 give A4, B5 and A5,
 * 12, 22 and 32 give their horizontal forms, and every other code gives NOTHING. The side getters
 * and getPaperRect build on that result, while getPaperName switches on the raw code itself. The
 * size fields are public, static and non-final, so changing one affects every later call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;

import com.ralsato.commonlibrary.system.ScreenUtils;
import com.ralsato.smartbook.bean.SceneType;

public class PaperSizes {

    /**
     * Each pair stores the short and long edge of one paper size in the same unit. Code here uses
     * them either as ratios or by returning them directly.
     */
    public static float a4Short = 210;
    public static float a4Long = 297;

    public static float a5Short = 148;
    public static float a5Long = 210;

    public static float b5Short = 176;
    public static float b5Long = 250;


    /**
     * Returns the page's vertical extent, which is not always its longer edge. Portrait codes give
     * the long edge and horizontal codes the short one, so code 11 gives 297 and code 12 gives
     * 210. NOTHING and any unknown code fall back to portrait A4.
     */
    public static float getPaperLongSide(int sceneValue) {
        SceneType sceneType = getSceneType(sceneValue);
        float longSide = 0;
        switch (sceneType) {
            case A4_horizontal:
                longSide = a4Short;
                break;
            case A4:
                longSide = a4Long;
                break;
            case B5:
                longSide = b5Long;
                break;
            case B5_horizontal:
                longSide = b5Short;
                break;
            case A5:
                longSide = a5Long;
                break;
            case A5_horizontal:
                longSide = a5Short;
                break;
            default:
            case NOTHING:
                longSide = a4Long;
                break;
        }
        return longSide;
    }

    /**
     * Mirror of getPaperLongSide that returns the horizontal extent. Code 11 gives 210, code 12
     * gives 297, and unknown codes give 210.
     */
    public static float getPaperShortSide(int sceneValue) {
        SceneType sceneType = getSceneType(sceneValue);
        float longSide = 0;
        switch (sceneType) {
            case A4_horizontal:
                longSide = a4Long;
                break;
            case A4:
                longSide = a4Short;
                break;
            case B5:
                longSide = b5Short;
                break;
            case B5_horizontal:
                longSide = b5Long;
                break;
            case A5:
                longSide = a5Short;
                break;
            case A5_horizontal:
                longSide = a5Long;
                break;
            default:
            case NOTHING:
                longSide = a4Short;
                break;
        }
        return longSide;
    }

    public static SceneType getSceneType(int controllAutoStop) {
        SceneType sceneType = SceneType.NOTHING;
        switch (controllAutoStop){
            case  11:
                sceneType = SceneType.A4;
                break;
            case  12:
                sceneType = SceneType.A4_horizontal;
                break;
            case  21:
                sceneType = SceneType.B5;
                break;
            case  22:
                sceneType = SceneType.B5_horizontal;
                break;
            case  31:
                sceneType = SceneType.A5;
                break;
            case  32:
                sceneType = SceneType.A5_horizontal;
                break;
            default:
                sceneType = SceneType.NOTHING;
                break;
        }
        return sceneType;
    }

    /**
     * 获取需要显示区域
     **/
    public static Rect getPaperRect(Context context, int controllAutoStop) {
        Rect rect = new Rect();
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int screenWidth = ScreenUtils.getScreenWidth(context);

        SceneType sceneType = getSceneType(controllAutoStop);

        // Height-to-width ratio of the page. NOTHING leaves it at 0, which sends the check below
        // to the else branch and produces a full-width rectangle of zero height.
        double scaleTmp = 0.0;

        switch (sceneType){
            case NOTHING:
                break;
            case A4:
                scaleTmp = a4Long / a4Short;
                break;
            case A4_horizontal:
                scaleTmp = a4Short / a4Long;
                break;
            case B5:
                scaleTmp = b5Long / b5Short;
                break;
            case B5_horizontal:
                scaleTmp = b5Short / b5Long;
                break;
            case A5:
                scaleTmp = a5Long / a5Short;
                break;
            case A5_horizontal:
                scaleTmp = a5Short / a5Long;
                break;
            default:
                break;
        }

        // Fits the page inside the screen and keeps its ratio: a page relatively taller than the
        // screen fills the height, otherwise it fills the width. Example: a 1080x1920 screen has
        // ratio 1.78, and A4 has 297/210 = 1.41, so the result is 1080 wide and (int)(1080 x 1.41)
        // = 1527 high.
        if (scaleTmp >= (1.0 * screenHeight / screenWidth)) {
            rect.set(0, 0, (int) (screenHeight / scaleTmp), screenHeight);
        } else {
            rect.set(0, 0, screenWidth, (int) (screenWidth * scaleTmp));
        }

        return rect;
    }

    /**
     * 使用场景：长宽已知，比率已知
     */
    public static Rect getPaperRectForRatio(Context context, String width, String height) {
        Rect rect = new Rect();
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int screenWidth = ScreenUtils.getScreenWidth(context);

        double scaleTmp = 0.0;
        //得到实际的长宽比例
        scaleTmp = (Double.parseDouble(height)) / (Double.parseDouble(width));

        // Same fit as getPaperRect, with the ratio taken from the two strings. Both must parse, or
        // Double.parseDouble throws NumberFormatException. A width of "0" gives an infinite ratio,
        // hence a rectangle of screen height and zero width.
        if (scaleTmp >= (1.0 * screenHeight / screenWidth)) {
            rect.set(0, 0, (int) (screenHeight / scaleTmp), screenHeight);
        } else {
            rect.set(0, 0, screenWidth, (int) (screenWidth * scaleTmp));
        }

        return rect;
    }

    //根据sceneTyp得到页面名字
    public static String getPaperName(int sceneType) {
        // Unlike getSceneType, unknown codes are named A4 here rather than given a separate case.
        // The horizontal codes 12, 22 and 32 get the base name plus a suffix.
        String pageName = "A4";
        switch (sceneType) {
            case 11:
                pageName = "A4";
                break;
            case 12:
                pageName = "A4 横版";
                break;
            case 21:
                pageName = "B5";
                break;
            case 22:
                pageName = "B5 横版";
                break;
            case 31:
                pageName = "A5";
                break;
            case 32:
                pageName = "A5 横版";
                break;
            default:
                pageName = "A4";
                break;
        }
        return pageName;
    }
}
