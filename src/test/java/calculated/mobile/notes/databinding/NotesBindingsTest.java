/*
 * Checks the notes module's generated view bindings against its R class under Robolectric. For
 * each table row, the first test inflates the binding and derives the layout name from the
 * binding's class name. It checks that the row's layout id resolves to that name, then that every
 * public field is a view inside the root whose id matches the field name. The second test removes
 * one view from an inflated root and expects bind() to fail.
 */
package calculated.mobile.notes.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Field;
import java.util.function.Function;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.zenvavo.laurene.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import calculated.mobile.notes.R;

/**
 * The notes dialog bindings inflate their layouts by the ids checked in to the notes R class, and
 * bind() names the first view a layout lacks.
 */
@RunWith(AppTestRunner.class)
public class NotesBindingsTest {

    /** Each layout id of the notes R class with the binding that inflates it. */
    @SuppressWarnings("unchecked")
    private static final Object[][] BINDINGS = {
        {R.layout.custom_spinner_item, (Function<LayoutInflater, ViewBinding>) CustomSpinnerItemBinding::inflate},
        {R.layout.dialog_add_file, (Function<LayoutInflater, ViewBinding>) DialogAddFileBinding::inflate},
        {R.layout.dialog_add_link, (Function<LayoutInflater, ViewBinding>) DialogAddLinkBinding::inflate},
        {R.layout.dialog_delete_note, (Function<LayoutInflater, ViewBinding>) DialogDeleteNoteBinding::inflate},
        {R.layout.dialog_discard_changes, (Function<LayoutInflater, ViewBinding>) DialogDiscardChangesBinding::inflate},
        {R.layout.dialog_export_all, (Function<LayoutInflater, ViewBinding>) DialogExportAllBinding::inflate},
        {R.layout.dialog_folder_name, (Function<LayoutInflater, ViewBinding>) DialogFolderNameBinding::inflate},
        {R.layout.dialog_google_drive, (Function<LayoutInflater, ViewBinding>) DialogGoogleDriveBinding::inflate},
        {R.layout.dialog_not_empty_folder, (Function<LayoutInflater, ViewBinding>) DialogNotEmptyFolderBinding::inflate},
        {R.layout.dialog_note_moved, (Function<LayoutInflater, ViewBinding>) DialogNoteMovedBinding::inflate},
        {R.layout.filter_popup_menu, (Function<LayoutInflater, ViewBinding>) FilterPopupMenuBinding::inflate},
    };

    /**
     * Matches an underscore and the character after it, to turn a snake_case id into camelCase:
     * desc_dialog becomes descDialog.
     */
    private static final Pattern SNAKE = Pattern.compile("_(.)");

    /**
     * One inflater built from the Robolectric application, used by both tests.
     */
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    @SuppressWarnings("unchecked")
    public void eachBindingInflatesItsLayoutAndBindsItsViews() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Object[] row : BINDINGS) {
            // The cast holds because every row's second element is an inflate method reference
            // cast the same way.
            ViewBinding binding = ((Function<LayoutInflater, ViewBinding>) row[1]).apply(inflater);
            // Drops "Binding", puts an underscore before each capital that is not first, then
            // lowercases: DialogAddFileBinding gives dialog_add_file.
            String layout = binding.getClass().getSimpleName().replace("Binding", "")
                    .replaceAll("(?<=.)([A-Z])", "_$1").toLowerCase();
            // A row whose layout id and binding disagree fails here, since the id must resolve to
            // the name derived from the binding under the app package.
            assertEquals("com.zenvavo.laurene:layout/" + layout, res.getResourceName((int) row[0]));
            Field[] views = binding.getClass().getFields();
            // A binding with no public fields would pass the loop unchecked, so at least one view
            // is required; the layout name becomes the failure message.
            assertTrue(layout, views.length > 0);
            for (Field field : views) {
                // each field holds the view of the root whose id is the field's name in snake case
                View view = (View) field.get(binding);
                // getResourceEntryName throws when the view's id is not a resource, so every bound
                // view must carry a real id.
                String id = res.getResourceEntryName(view.getId());
                assertEquals(layout, field.getName(),
                        SNAKE.matcher(id).replaceAll(m -> m.group(1).toUpperCase()));
                // Confirms the field holds the view that actually sits inside the inflated root,
                // not a separate instance.
                assertEquals(view, binding.getRoot().findViewById(view.getId()));
            }
        }
    }

    @Test
    public void aLayoutMissingAViewFailsWithTheViewsName() {
        ViewGroup root = DialogDeleteNoteBinding.inflate(inflater).getRoot();
        // Removing desc_dialog from an otherwise valid root makes bind's lookup for it come back
        // empty.
        root.removeView(root.findViewById(R.id.desc_dialog));

        NullPointerException e = assertThrows(NullPointerException.class,
                () -> DialogDeleteNoteBinding.bind(root));
        // The message names the missing view by its full resource name: package, type and entry.
        assertEquals("Missing required view with ID: com.zenvavo.laurene:id/desc_dialog", e.getMessage());
    }
}
