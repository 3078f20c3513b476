// Stand-in for the metalurgus LocaleText library's LocaleTextTextView, a text view whose text follows the app's chosen language (not served by Maven Central): a plain view with the constructors layout inflation calls.
package metalurgus.github.com.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class LocaleTextTextView extends AppCompatTextView {
  public LocaleTextTextView(Context context) {
    super(context);
  }

  public LocaleTextTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LocaleTextTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
