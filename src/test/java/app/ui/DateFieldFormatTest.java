package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The date field picker places the picked day in the picked one of the ten short formats; an
 * index outside the list falls back to the first format.
 */
@RunWith(RobolectricTestRunner.class)
public class DateFieldFormatTest {

    @Test
    public void pickedDayIsPlacedInThePickedFormat() {
        DateAnnotationFragment picker = new DateAnnotationFragment();
        picker.setDate(2024, 0, 5);
        assertEquals("05/01/24", picker.getFormattedDate());

        picker.setDateFormat(2);
        assertEquals("01/05/2024", picker.getFormattedDate());
        picker.setDateFormat(4);
        assertEquals("2024/01/05", picker.getFormattedDate());
        picker.setDateFormat(9);
        assertEquals("05.01.2024", picker.getFormattedDate());

        picker.setDateFormat(42);
        assertEquals("05/01/24", picker.getFormattedDate());
        assertEquals(42, picker.getDateFormat());
    }
}
