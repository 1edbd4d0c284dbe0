/*
 * Abstract clickable span that draws its text in a fixed blue with no underline, leaving onClick
 * for subclasses to supply.
 */
package com.velvabex.gamelauncher.launch;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

public abstract class CustomClickableSpan extends ClickableSpan {
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#2A87E6")); // 设置文本颜色
        ds.setUnderlineText(false); // 去掉下划线
    }
}
