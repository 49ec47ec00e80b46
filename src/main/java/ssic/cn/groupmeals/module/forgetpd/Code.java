/*
 * Generates a four-character image captcha from digits and lowercase letters and keeps the latest
 * answer so it can be compared later. One shared instance is reached through getInstance. Each
 * createBitmap call first replaces the stored code, then draws it on a new 200x80 white bitmap,
 * with random colour, boldness, skew and height for each character, plus four random lines.
 * getCode returns whatever the last createBitmap produced, and null before the first call.
 */
package ssic.cn.groupmeals.module.forgetpd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码
 * createBitmap()生成新的随机验证码并绘制成图片，getCode()返回当前验证码
 */
public class Code {

    //验证码字符：数字和小写字母（ForgetPDActivity把验证码与输入都转成小写后比较，不区分大小写）
    private static final char[] CHARS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'
    };

    private static Code bmpCode;

    //验证码位数
    private static final int CODE_LENGTH = 4;
    //图片宽高
    private static final int WIDTH = 200, HEIGHT = 80;
    //字体大小
    private static final int FONT_SIZE = 50;
    //干扰线数量
    private static final int LINE_NUMBER = 4;

    private final Random random = new Random();
    private String code;

    private Code() {
    }

    public static Code getInstance() {
        if (bmpCode == null) {
            bmpCode = new Code();
        }
        return bmpCode;
    }

    /**
     * 生成新的验证码并绘制
     */
    public Bitmap createBitmap() {
        code = createCode();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(FONT_SIZE);

        //每个字符占一格，随机颜色、倾斜和上下位置
        int cell = WIDTH / CODE_LENGTH;
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // (nextInt(11) - 5) / 10 gives a skew from -0.5 to 0.5 in steps of 0.1.
            paint.setTextSkewX((random.nextInt(11) - 5) / 10f);
            // Each cell is 200 / 4 = 50 px wide, and nextInt(50 / 3) adds 0 to 15 px before the
            // fixed 4; for example, character 2 starts between 104 and 119.
            float x = i * cell + random.nextInt(cell / 3) + 4;
            // The baseline is 40 + 16.67 + nextInt(16) - 8, so it falls between 48.67 and 63.67,
            // which keeps the 50 px glyphs inside the 80 px height.
            float y = HEIGHT / 2f + FONT_SIZE / 3f + random.nextInt(HEIGHT / 5) - HEIGHT / 10f;
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }

        //干扰线
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            // Both end points are picked anywhere in the bitmap, so the lines can cross the
            // characters.
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * 当前验证码
     */
    public String getCode() {
        return code;
    }

    private String createCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Each character is drawn independently from the 36 entries, so there are 36^4 =
            // 1,679,616 possible codes, and repeated characters are allowed.
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return builder.toString();
    }

    /**
     * Each channel is taken from 0 to 149 out of 255, which keeps every colour dark enough to read
     * on white.
     */
    private int randomColor() {
        //偏深的颜色，保证白底上可辨认
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}
