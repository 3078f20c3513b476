package bravilia.android.tv.universal.remotecontrollerapp.views.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.controller.ProcessLgTextCoroutineKt;
import app.controller.ProcessRokuTextAndSend;
import app.controller.ProcessTextAndSend;
import app.firetv.connection.FireTvConnectionManager;
import app.firetv.connection.TvConnectionManager;
import com.connectsdk.service.capability.TextInputControl;
import viewmodels.ControllerViewModel;

import bravilia.android.tv.universal.remotecontrollerapp.R;

public class InputActivity extends AppCompatActivity {
  /** The remote screen's view model, set by its keyboard button: it knows which kind of TV is connected. */
  public static ControllerViewModel controller;
  private EditText inputField;
  private TextView statusText;
  private ImageButton closeButton;
  private TextWatcher textWatcher;

  /** Whether the connected TV is of a kind with a text sender of its own: Roku, Samsung, Fire TV or LG. */
  private boolean hasOwnSender() {
    ControllerViewModel c = controller;
    return c != null && (c.isRokuDevice() || c.isSamsungDevice() || c.isFireTv() || c.getProviderName().startsWith("lg"));
  }

  public void addTextWatcher() {
    textWatcher = new TextWatcher() {
      // Length before the edit; comparing against it decides between sending a character and
      // sending a backspace.
      private int previousLength;

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
      }

      // Any edit that does not make the text longer sends exactly one backspace, however many
      // characters were removed or replaced.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A Roku, Samsung, Fire TV or LG TV takes each change through its own sender; an Android TV
        // takes the additions and removals below.
        ControllerViewModel c = controller;
        if (c != null && c.isRokuDevice()) {
          new ProcessRokuTextAndSend(s, c, InputActivity.this).run();
        } else if (c != null && c.isSamsungDevice()) {
          new ProcessTextAndSend(InputActivity.this, s).run();
        } else if (c != null && c.isFireTv()) {
          FireTvConnectionManager.Companion.getInstance().sendText(InputActivity.this, s.toString());
        } else if (c != null && c.getProviderName().startsWith("lg")) {
          ProcessLgTextCoroutineKt.processLgTextCoroutine(start, count - 1, s, previousLength, c, TextInputControl.class);
        } // Handle additions
        else if (s.length() > previousLength) {
          // The inserted text is s[start, start + count); its last character is the one typed.
          char addedChar = s.charAt(start + count - 1);
          // Both the new character and the whole current field text are sent.
          TvConnectionManager.companion.getInstance(InputActivity.this).sendText(String.valueOf(addedChar), inputField.getText().toString());
        } // Handle removals
        else {
          // Send backspace command
          TvConnectionManager.companion.getInstance(InputActivity.this).sendKeyPress(67); // 67 is the
          // keycode for backspace
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    inputField.addTextChangedListener(textWatcher);

  }



  @Override
  @SuppressLint("MissingInflatedId")
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_input);

    // Initialize views
    inputField = findViewById(R.id.et_input);
    // Turning off horizontal scrolling lets text wrap onto up to three lines.
    inputField.setHorizontallyScrolling(false);
    inputField.setMaxLines(3);
    statusText = findViewById(R.id.textViewStatus);

    // An Android TV's text stays out of the field of a TV of another kind.
    if (!hasOwnSender() && TvConnectionManager.companion.getInstance(this).isNewAndroidTv()) {
      inputField.setHint(TvConnectionManager.companion.getInstance(this).getLabel());
      // This is set before addTextWatcher runs, so the prefilled text is not sent back to the TV.
      inputField.setText(TvConnectionManager.companion.getInstance(this).getTextValue());

      if (!TvConnectionManager.companion.getInstance(this).isTextFieldActive()) {
        statusText.setVisibility(View.VISIBLE);
      } else {
        statusText.setVisibility(View.GONE);
      }
    }

    inputField.requestFocus();
    // Show keyboard when activity opens
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    // Setup close button
    closeButton = findViewById(R.id.Close);
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Close the activity
        finish();
      }
    });

    // Handle the Done action of the soft keyboard
    inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the soft keyboard's Done action, which arrives with a null event, sends Enter and
        // closes. True is returned for every action, so none reaches the default handling.
        if (event == null && actionId == EditorInfo.IME_ACTION_DONE) {
          // 66 is the keycode for Enter
          TvConnectionManager.companion.getInstance(InputActivity.this).sendKeyPress(66);
          finish();
        }
        return true;
      }
    });


    // The Roku's sender compares each edit with the text it last sent: that starts as this empty field.
    if (controller != null) controller.setLastText("");
    // Forward text edits to the TV
    addTextWatcher();

    // Register receiver
    // Only this app's TvConnectionManager sends the update, so the receiver is not exported.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) registerReceiver(textUpdateReceiver, new IntentFilter("ANDROID_TEXT_UPDATED"), Context.RECEIVER_NOT_EXPORTED);
    else registerReceiver(textUpdateReceiver, new IntentFilter("ANDROID_TEXT_UPDATED"));

  }

  BroadcastReceiver textUpdateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Ignores updates that arrive while the activity is closing.
      if (isFinishing()) {
        return;
      }
      // Get message from TV and update text box
      if (!hasOwnSender() && TvConnectionManager.companion.getInstance(InputActivity.this).isNewAndroidTv()) {
        inputField.setHint(TvConnectionManager.companion.getInstance(InputActivity.this).getLabel());
        // The field is refreshed only when its length differs from the TV's text; edits of equal
        // length are not mirrored.
        if (inputField.getText().toString().length() != TvConnectionManager.companion.getInstance(InputActivity.this).getTextValue().length()) {

          if (textWatcher != null){
            // The watcher is detached so that setText does not fire onTextChanged and send the
            // TV's own text back to it.
            inputField.removeTextChangedListener(textWatcher);
          }

          inputField.setText(TvConnectionManager.companion.getInstance(InputActivity.this).getTextValue());
          inputField.setSelection(TvConnectionManager.companion.getInstance(InputActivity.this).getSelectionStart());

          addTextWatcher();

        }

      }

    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregister receiver
    unregisterReceiver(textUpdateReceiver);
  }
}
