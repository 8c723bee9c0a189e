package app.inject.company;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignConfigTest {

    private static String values(SignConfig c) {
        return c.getPaintStrokeWidth() + " " + c.getImgBackgroundColor() + " " + c.getPaintColor();
    }

    /** A width of 0 or less and negative colour ints (every opaque colour) keep the defaults; the full constructor checks nothing. */
    @Test
    public void checksKeepDefaultsForInvalidValues() {
        assertEquals("10.0 0 " + Color.BLACK, values(new SignConfig(1, 0, Color.RED, Color.WHITE)));
        assertEquals("4.0 255 16711680", values(new SignConfig(1, 4, 0xFF, 0xFF0000)));
        SignConfig config = new SignConfig();
        config.setPaintStrokeWidth(-2);
        config.setImgBackgroundColor(Color.WHITE);
        config.setPaintColor(0x00FF00);
        assertEquals("10.0 0 65280", values(config));
        assertEquals("0.0 -1 -1", values(new SignConfig(1, 0, Color.WHITE, Color.WHITE, 0, 0)));
    }
}
