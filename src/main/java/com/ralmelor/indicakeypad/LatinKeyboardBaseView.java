package com.ralmelor.indicakeypad;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;

import com.ralmelor.indicakeypad.prefs.MoxPrefs;
import com.ralmelor.indicakeypad.utils.MoxUtils;
import com.ralmelor.mox.keypad.wla3.R;

import java.lang.reflect.Method;

/**
 * The keyboard view. Its look follows the stored theme: a theme's picture behind the keys, or the
 * custom theme's image with its key colour laid under the see-through keys.
 */
public class LatinKeyboardBaseView extends KeyboardView {

    /**
     * Set when a typed word was recorded as a hot keyword or as a keyword.
     */
    public static boolean isHotKeyword;
    public static boolean isKeyword;

    /**
     * View.setLayerType where the platform has it; null where a render mode cannot be set.
     */
    public static Method sSetRenderMode;

    static {
        try {
            sSetRenderMode = View.class.getMethod("setLayerType", int.class, Paint.class);
        } catch (NoSuchMethodException e) {
            sSetRenderMode = null;
        }
    }

    private final Paint mKeyPaint = new Paint();
    private Integer mKeyColor;

    public LatinKeyboardBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies the stored render mode and theme.
     */
    void applySettings() {
        Context context = getContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (sSetRenderMode != null) {
            try {
                sSetRenderMode.invoke(this, Integer.parseInt(prefs.getString("pref_render_mode", "0")), null);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        MoxPrefs moxPrefs = new MoxPrefs();
        if (moxPrefs.geCustomTheme(context)) {
            byte[] image = Base64.decode(moxPrefs.getThemeImage(context), Base64.DEFAULT);
            setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(image, 0, image.length)));
            mKeyColor = moxPrefs.getKeyColor(context);
        } else {
            int theme = Integer.parseInt(prefs.getString("pref_keyboard_layout", MoxUtils.getDefaultTheme()));
            String[] thumbnails = getResources().getStringArray(R.array.keyboard_thumbnail_name);
            setBackgroundResource(getResources().getIdentifier(thumbnails[theme], "drawable", context.getPackageName()));
            mKeyColor = null;
        }
        invalidateAllKeys();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mKeyColor != null && getKeyboard() != null) {
            mKeyPaint.setColor(mKeyColor);
            mKeyPaint.setAlpha(0x80);
            for (Keyboard.Key key : getKeyboard().getKeys()) {
                int left = key.x + getPaddingLeft();
                int top = key.y + getPaddingTop();
                canvas.drawRect(left, top, left + key.width, top + key.height, mKeyPaint);
            }
        }
        super.onDraw(canvas);
    }
}
