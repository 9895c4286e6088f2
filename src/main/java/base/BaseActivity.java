package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the editor screens (work, crop, style, frames, free auto-crop, manual erase).
 * They use nothing beyond the activity API, so it adds no members of its own.
 */
public class BaseActivity extends AppCompatActivity {
}
