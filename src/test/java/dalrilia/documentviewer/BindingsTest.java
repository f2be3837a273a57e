/*
 * Robolectric test that finds each compiled class ending in Binding in the databinding package
 * folder on the test classpath, calls its static inflate(LayoutInflater) and requires a non-null
 * result; more than 70 must be found.
 */
package dalrilia.documentviewer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Objects;

// Every committed ViewBinding class inflates its layout and finds each of its views.
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Layouts are inflated under AppTheme, so theme attributes they refer to can resolve.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // getResource gives a folder only while the classes lie on disk as files; toURI turns it
        // into a path that File can list.
        File dir = new File(Objects.requireNonNull(getClass().getClassLoader()
                .getResource("dalrilia/documentviewer/databinding")).toURI());
        int count = 0;
        for (String name : Objects.requireNonNull(dir.list())) {
            if (!name.endsWith("Binding.class")) continue;
            Class<?> binding = Class.forName("dalrilia.documentviewer.databinding." + name.replace(".class", ""));
            Method inflate = binding.getMethod("inflate", LayoutInflater.class);
            try {
                assertNotNull(inflate.invoke(null, inflater));
            } catch (Exception e) {
                // invoke wraps what inflate throws, so the cause is the inflation error itself,
                // reported under the binding's name.
                throw new AssertionError(binding.getSimpleName(), e.getCause());
            }
            count++;
        }
        assertTrue(count > 70);
    }
}
