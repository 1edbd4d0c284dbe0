/*
 * Checks under Robolectric that the generated view bindings inflate the app's layouts and name the
 * first required view that bind cannot find, that the link span colours its paint without an
 * underline, that the logger writes only when enabled and survives a mismatched format, and that
 * dip and pixel conversions round to the nearest value at xhdpi.
 */
package com.velvabex.gamelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.velvabex.gamelauncher.databinding.ActivityWebviewBinding;
import com.velvabex.gamelauncher.databinding.LauncherViewBinding;
import com.velvabex.gamelauncher.databinding.ViewRealnameAuthInputBinding;
import com.velvabex.gamelauncher.launch.CustomClickableSpan;
import com.velvabex.kutils.KUtils;
import com.velvabex.logutils.KLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ViewsAndUtilsTest {
    /**
     * Views are built from this wrapper, not the bare application, so inflated layouts resolve
     * theme attributes against the AppCompat light theme.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);

    @Test
    public void bindingsInflateTheirLayouts() {
        LayoutInflater inflater = LayoutInflater.from(context);
        LauncherViewBinding launcher = LauncherViewBinding.inflate(inflater);
        // Only one phrase of the advice text is checked, so the rest of its wording may change.
        assertTrue(launcher.gameAdvice.getText().toString().contains("健康生活"));
        assertNotNull(launcher.velvabexLogo.getDrawable());
        assertEquals("关闭", ActivityWebviewBinding.inflate(inflater).buttonClose.getText().toString());
        ViewRealnameAuthInputBinding input = ViewRealnameAuthInputBinding.inflate(inflater);
        assertNotNull(input.nameInput);
        assertNotNull(input.idcardInput);
        assertFalse(input.btnSummit.getText().toString().isEmpty());
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        FrameLayout frame = new FrameLayout(context);
        TextView advice = new TextView(context);
        // Only the advice view is present, so bind gets past it and the test expects the logo to
        // be the first missing view reported.
        advice.setId(R.id.game_advice);
        frame.addView(advice);
        assertMissing("velvabex_logo", LauncherViewBinding::bind, frame);
        assertMissing("button_close", ActivityWebviewBinding::bind, new FrameLayout(context));
        // In an empty layout every view is absent, yet the test expects btn_summit to be named,
        // which puts its lookup ahead of the two inputs.
        assertMissing("btn_summit", ViewRealnameAuthInputBinding::bind, new LinearLayout(context));
    }

    /**
     * fail throws an AssertionError, which the NullPointerException catch does not swallow, so a
     * bind that succeeds still fails the test; the message must match exactly, package-qualified
     * resource name included.
     */
    private static void assertMissing(String id, Consumer<View> bind, View root) {
        try {
            bind.accept(root);
            fail("bound without " + id);
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.velvabex.gamelauncher:id/" + id, e.getMessage());
        }
    }

    @Test
    public void linkSpanDrawsBlueWithoutUnderline() {
        TextPaint paint = new TextPaint();
        // Underline is switched on first so that the later assertFalse proves the span turned it
        // off.
        paint.setUnderlineText(true);
        new CustomClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        }.updateDrawState(paint);
        assertEquals(Color.parseColor("#2A87E6"), paint.getColor());
        assertFalse(paint.isUnderlineText());
    }

    @Test
    public void klogLogsOnlyOnceEnabledAndSurvivesBadFormat() {
        KLog.enableLog(false);
        KLog.d("Test", "hidden");
        assertTrue(ShadowLog.getLogsForTag("_[K]_Test").isEmpty());
        KLog.enableLog(true);
        KLog.w("Test", "%d coins", 5);
        // An object tag is expected to log under its simple class name; "%d" cannot format a
        // String, and the test requires that this neither throws nor writes under that tag.
        KLog.e(this, "%d", "not a number");
        assertEquals("5 coins", ShadowLog.getLogsForTag("_[K]_Test").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("_[K]_ViewsAndUtilsTest").isEmpty());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dipAndPxRoundToNearest() {
        // xhdpi gives density 2, so 10.3 dp is 20.6 px and rounds to 21, while 10.2 dp is 20.4 px
        // and rounds to 20.
        assertEquals(21, KUtils.dip2px(context, 10.3f));
        assertEquals(20, KUtils.dip2px(context, 10.2f));
        // Dividing by 2 gives 15.5 dp for 31 px, rounded up to 16, and 15.45 dp for 30.9 px,
        // rounded down to 15.
        assertEquals(16, KUtils.px2dip(context, 31));
        assertEquals(15, KUtils.px2dip(context, 30.9f));
    }
}
