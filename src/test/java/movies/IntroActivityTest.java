/*
 * Robolectric tests that build each app's IntroActivity through setup. They check the first
 * slide's texts, background colour and image, the full-screen window and the two buttons. They
 * then check that Skip and Done each finish the activity. Views are found by the platform ids the
 * AppIntro slide and buttons are given.
 */
package movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsadex.movies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * Named in full because both apps' intro classes share the simple name IntroActivity.
     */
    private static final List<Class<? extends Activity>> INTROS = List.of(
            com.jalsadex.movies.activities.IntroActivity.class,
            com.selsalia.movies.activities.IntroActivity.class);

    @Test
    public void showsTheWelcomeSlideFullScreenWithSkipAndDone() {
        for (Class<? extends Activity> intro : INTROS) {
            Activity activity = Robolectric.buildActivity(intro).setup().get();
            TextView title = activity.findViewById(android.R.id.title);
            // The trailing space is part of the expected title, so the slide's text must match it
            // exactly.
            assertEquals("Welcome ", title.getText().toString());
            assertEquals("Find and Discover your favourite Movies, TV Shows, Actors and more.",
                    ((TextView) activity.findViewById(android.R.id.summary)).getText().toString());
            // The title's parent is the slide's LinearLayout, whose setBackgroundColor leaves a
            // ColorDrawable holding the colour.
            assertEquals(Color.DKGRAY, ((ColorDrawable) ((View) title.getParent()).getBackground()).getColor());
            ImageView image = activity.findViewById(android.R.id.icon);
            // A loaded drawable cannot be compared with a resource id directly, so the shadow
            // gives the id it was created from.
            assertEquals(R.drawable.ic_launcher_large, shadowOf(image.getDrawable()).getCreatedFromResId());
            // Non-zero only if showStatusBar(false) put FLAG_FULLSCREEN on the window.
            assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // isShown needs the view and every ancestor visible, and both buttons start GONE, so
            // this passes only after showSkipButton(true).
            assertTrue(activity.findViewById(android.R.id.button2).isShown());
            TextView done = activity.findViewById(android.R.id.button1);
            assertTrue(done.isShown());
            // The button reads Done only on the last slide, and the first slide is shown at start,
            // so the welcome slide must be the only slide.
            assertEquals("Done", done.getText().toString());
        }
    }

    @Test
    public void skipAndDoneEachCloseTheIntro() {
        for (Class<? extends Activity> intro : INTROS) {
            for (int button : new int[] {android.R.id.button2, android.R.id.button1}) {
                // A fresh activity for each button, since the first click finishes the activity it
                // acts on.
                Activity activity = Robolectric.buildActivity(intro).setup().get();
                // With a single slide, the progress button calls onDonePressed instead of moving
                // to a next slide.
                activity.findViewById(button).performClick();
                assertTrue(activity.isFinishing());
            }
        }
    }
}
