// Stand-in for the metalurgus LocaleText library's LocaleTextButton, a button whose text follows the app's chosen language (not served by Maven Central): a plain view with the constructors layout inflation calls.
package metalurgus.github.com.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatButton;

public class LocaleTextButton extends AppCompatButton {
  public LocaleTextButton(Context context) {
    super(context);
  }

  public LocaleTextButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LocaleTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
