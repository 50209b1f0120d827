/*
 * Lets the user type a text and choose its look before returning. FontAdapter gets this activity
 * and the font paths. The colour button opens a picker with IntSelectCallback, and the size bar
 * resizes the input field live, so the field itself carries the chosen style. Done copies text,
 * size, colour and typeface from the field into static fields and finishes with RESULT_OK. Because
 * the fields are static, they outlive this activity, and the caller reads them after the result.
 */
package com.belvavik.preweddingphoto.couplesuit.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.preweddingphoto.couplesuit.R;

import app.adapter.FontAdapter;
import app.listeners.EmptyActivityCallback;
import app.listeners.EmptyDialogListener;
import app.listeners.IntSelectCallback;

/**
 * Text screen: the text, its font (FontAdapter), colour (colour picker) and size. Done stores them
 * in the static fields that Editor_activity reads and returns RESULT_OK.
 */
public class TextActivity extends Activity {
    /**
     * Static, so it always refers to the field of the most recently created TextActivity.
     */
    public static EditText textInput;
    public static String enteredText;
    public static float textSize;
    public static int textColor;
    public static Typeface typeface;
    /**
     * Paths handed to FontAdapter, one list item each, in this order.
     */
    public String[] fontNames = {"fonts/DejaVuSansMono-Oblique.ttf", "fonts/DejaVuSerif-Bold.ttf",
            "fonts/DejaVuSans-ExtraLight.ttf"};
    public SeekBar sizeSeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        textInput = findViewById(R.id.text_input);
        sizeSeek = findViewById(R.id.size_seek);
        RecyclerView fontList = findViewById(R.id.font_list);
        fontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontList.setAdapter(new FontAdapter(this, fontNames));
        // Sizes are in pixels, from 20 up, as Editor_activity draws them.
        textInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20 + sizeSeek.getProgress());
        sizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 30 gives a text size of 50 pixels.
                textInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20 + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.btn_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new e.c.a.g.b(TextActivity.this, new IntSelectCallback(TextActivity.this),
                        new EmptyActivityCallback(TextActivity.this),
                        new EmptyDialogListener(TextActivity.this)).show();
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editor_activity cannot draw an empty text.
                if (textInput.getText().length() == 0) {
                    Toast.makeText(TextActivity.this, "Please enter text", Toast.LENGTH_SHORT).show();
                    return;
                }
                enteredText = textInput.getText().toString();
                // getTextSize returns pixels, matching the COMPLEX_UNIT_PX sizes set above, so the
                // value 20 plus progress comes back unchanged.
                textSize = textInput.getTextSize();
                // The colour the field shows now, whether the picker set it or the layout did.
                textColor = textInput.getCurrentTextColor();
                typeface = textInput.getTypeface();
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
