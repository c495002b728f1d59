/*
 * Stand-in for the AppIntro library's slide, which no registry here serves: a title, an image
 * and a description, centred on the slide's background colour, its views built in code.
 */
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppIntroFragment extends Fragment {

    public static AppIntroFragment newInstance(CharSequence title, CharSequence description,
                                               int imageDrawable, int bgColor) {
        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        args.putCharSequence("description", description);
        args.putInt("drawable", imageDrawable);
        args.putInt("bg_color", bgColor);
        AppIntroFragment slide = new AppIntroFragment();
        slide.setArguments(args);
        return slide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout slide = new LinearLayout(getContext());
        slide.setOrientation(LinearLayout.VERTICAL);
        slide.setGravity(Gravity.CENTER);
        slide.setBackgroundColor(args.getInt("bg_color"));
        slide.addView(text(android.R.id.title, args.getCharSequence("title"), 28));
        ImageView image = new ImageView(getContext());
        // The platform ids title, icon and summary stand in place of the library's own layout ids,
        // since this slide builds its views in code.
        image.setId(android.R.id.icon);
        image.setImageResource(args.getInt("drawable"));
        slide.addView(image);
        slide.addView(text(android.R.id.summary, args.getCharSequence("description"), 16));
        return slide;
    }

    private TextView text(int id, CharSequence text, float size) {
        TextView view = new TextView(getContext());
        view.setId(id);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
