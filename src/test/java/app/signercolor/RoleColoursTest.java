/*
 * Builds a colour provider around a given fetch result and checks what getSignerColors emits.
 * Parsed codes are expected on success, the built-in palette when the fetch errors, and an
 * IllegalArgumentException for an out-of-range channel.
 */
package app.signercolor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

import app.color.DefaultColorCodeMapper;
import app.purchase.scheduler.SchedulerTransformer;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** Signer role colours: fetched codes are mapped in order; a failed fetch falls back to the palette. */
public class RoleColoursTest {

    private static SignerColorProvider provider(Single<?> fetched) {
        // Trampoline schedulers run both subscribe and observe on the calling thread, so
        // blockingGet returns without a looper or a wait.
        SchedulerTransformer.Builder sameThread =
                new SchedulerTransformer.Builder(Schedulers.trampoline(), Schedulers.trampoline()) { };
        return new SignerColorProvider(() -> fetched, new DefaultColorCodeMapper(), sameThread);
    }

    @Test
    public void fetchedCodesBecomeArgbIntsInSignerOrder() {
        int[] colours = (int[]) provider(Single.just(Arrays.asList("(255, 0, 0, 1)", "(0, 128, 255, 0.2)", "(1, 2, 3)")))
                .getSignerColors().blockingGet();
        // Alpha is scaled to 0..255: 1 gives 0xFF and 0.2 gives 51 = 0x33, so "(0, 128, 255, 0.2)"
        // becomes 0x330080FF. A code with only three channels is opaque.
        assertArrayEquals(new int[] {0xFFFF0000, 0x330080FF, 0xFF010203}, colours);
    }

    @Test
    public void failedFetchUsesTheBuiltInPaletteAndBadCodesFail() {
        int[] colours = (int[]) provider(Single.error(new IOException("offline"))).getSignerColors().blockingGet();
        // The palette holds 45 entries; the first and last are checked to pin both ends of it.
        assertEquals(45, colours.length);
        assertEquals(0x33FF65E6, colours[0]);
        assertEquals(0x33DB70D6, colours[44]);

        try {
            provider(Single.just(Arrays.asList("(300, 0, 0, 1)"))).getSignerColors().blockingGet();
            throw new AssertionError("an out-of-range channel must fail");
        } catch (IllegalArgumentException expected) {
            assertEquals("Channel out of range: (300, 0, 0, 1)", expected.getMessage());
        }
    }
}
