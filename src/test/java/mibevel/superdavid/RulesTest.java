/*
 * Robolectric tests of two utilities. The first runs a Validator over an EditText through a
 * sequence of texts, checking both the returned status and the listener's record. The second
 * checks how LangUtils maps app languages to the language sent in requests.
 */
package mibevel.superdavid;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mibevel.superdavid.utils.LangUtils;
import mibevel.superdavid.utils.ValidationListener;
import mibevel.superdavid.utils.Validator;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void validatorGivesTheFirstFailingStatusAndTellsItsListener() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        List<Validator.ValidationStatus> heard = new ArrayList<>();
        Validator validator = Validator.newBuilder()
                .forField(field)
                .setMinLength(3)
                .setMaxLength(6)
                .matchesPattern("[a-z]+")
                .withListener(new ValidationListener() {
                    @Override
                    public void onSuccess() {
                        heard.add(Validator.ValidationStatus.OK);
                    }

                    @Override
                    public void onError(Validator.ValidationStatus status) {
                        heard.add(status);
                    }
                })
                .build();
        // Paired with expected by index. Empty text is caught before any length check. "ab" fails
        // the minimum of 3. "abcdef", at exactly 6, passes. "abcdefg" exceeds the maximum. "ab1"
        // passes both lengths but fails the pattern, so length is checked before pattern.
        String[] texts = {"", "ab", "abcdef", "abcdefg", "ab1", "abcde"};
        Validator.ValidationStatus[] expected = {Validator.ValidationStatus.EMPTY, Validator.ValidationStatus.MIN_LENGTH,
                Validator.ValidationStatus.OK, Validator.ValidationStatus.MAX_LENGTH,
                Validator.ValidationStatus.PATTERN_MISMATCH, Validator.ValidationStatus.OK};
        for (int i = 0; i < texts.length; i++) {
            field.setText(texts[i]);
            assertEquals(texts[i], expected[i], validator.getStatus());
            // Every getStatus() call notifies the listener exactly once, success included, so the
            // last entry heard always matches the returned status and the final size equals the
            // number of texts.
            assertEquals(expected[i], heard.get(heard.size() - 1));
        }
        assertEquals(texts.length, heard.size());

        // Without a pattern or a listener any text passes, also while it is typed.
        Validator plain = Validator.newBuilder().forField(field).onTextChange().build();
        field.setText("any text");
        assertEquals(Validator.ValidationStatus.OK, plain.getStatus());
    }

    @Test
    public void requestLanguageSendsArmenianAsAm() {
        // A null language falls back to "am", and "hy" is also sent as "am"; "ru" and "en" pass
        // through unchanged.
        assertEquals("am", LangUtils.getRequestLang(null));
        assertEquals("am", LangUtils.getRequestLang("hy"));
        assertEquals("ru", LangUtils.getRequestLang("ru"));
        assertEquals("en", LangUtils.getRequestLang("en"));
    }
}
