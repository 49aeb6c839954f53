// Stand-in for the fade-in text view library (not served here): setText shows the text one letter
// at a time, letterDuration milliseconds apart.
package believe.cht.fadeintextview;

import android.content.Context;
import android.util.AttributeSet;

public class TextView extends android.widget.TextView {
    private final Runnable nextLetter = this::showNextLetter;
    private final boolean constructed;
    private int letterDuration = 50;
    private CharSequence fullText = "";
    private int shown;

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructed = true;
    }

    public int getLetterDuration() {
        return letterDuration;
    }

    public void setLetterDuration(int letterDuration) {
        this.letterDuration = letterDuration;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!constructed) {
            // android.widget.TextView's constructor sets its initial text before this one runs.
            super.setText(text, type);
            return;
        }
        fullText = text == null ? "" : text;
        shown = 0;
        removeCallbacks(nextLetter);
        super.setText("", type);
        if (fullText.length() > 0) {
            postDelayed(nextLetter, letterDuration);
        }
    }

    private void showNextLetter() {
        shown++;
        super.setText(fullText.subSequence(0, shown), BufferType.NORMAL);
        if (shown < fullText.length()) {
            postDelayed(nextLetter, letterDuration);
        }
    }
}
