/*
 * Supplies signer colours as an int array. getSignerColors asks the repository for colour strings
 * and falls back to a built-in list of 45 strings if that request fails. It then converts each
 * string through ColorCodeMapper in list order and applies the scheduler transformer to the whole
 * chain. The provider holds no state beyond its collaborators and the fixed fallback list.
 */
package app.signercolor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.purchase.data.SimpleStatusApi;
import app.purchase.scheduler.SchedulerTransformer;
import io.reactivex.Single;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SignerColorProvider {
  private final SimpleStatusApi signerColorCodeRepository;
  private final ColorCodeMapper colorCodeMapper;
  private final SchedulerTransformer.Builder schedulerProvider;
  private final List colorStrings;

  public SignerColorProvider(SimpleStatusApi signerColorCodeRepository,
                              ColorCodeMapper colorCodeMapper,
                              SchedulerTransformer.Builder schedulerProvider) {

    Intrinsics.checkNotNullParameter(signerColorCodeRepository, "signerColorCodeRepository");
    Intrinsics.checkNotNullParameter(colorCodeMapper, "colorCodeMapper");
    Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");

    this.signerColorCodeRepository = signerColorCodeRepository;
    this.colorCodeMapper = colorCodeMapper;
    this.schedulerProvider = schedulerProvider;

    // Each entry is a parenthesised tuple of three integers and 0.2; these strings go unchanged to
    // colorCodeMapper whenever the repository errors.
    this.colorStrings = CollectionsKt.listOf(
            "(255, 101, 230, 0.2)", "(78, 116, 243, 0.2)", "(29, 207, 151, 0.2)",
            "(219, 119, 26, 0.2)",  "(200, 200, 74, 0.2)", "(104, 102, 102, 0.2)",
            "(121, 39, 255, 0.2)",  "(64, 197, 255, 0.2)", "(86, 141, 115, 0.2)",
            "(195, 86, 139, 0.2)",  "(0, 188, 212, 0.2)",  "(44, 44, 226, 0.2)",
            "(255, 165, 2, 0.2)",   "(130, 119, 23, 0.2)", "(255, 20, 147, 0.2)",
            "(0, 77, 64, 0.2)",     "(180, 220, 20, 0.2)", "(0, 217, 217, 0.2)",
            "(75, 0, 130, 0.2)",    "(3, 229, 117, 0.2)",  "(161, 145, 0, 0.2)",
            "(96, 125, 139, 0.2)",  "(160, 32, 241, 0.2)", "(72, 221, 72, 0.2)",
            "(84, 193, 229, 0.2)",  "(255, 127, 81, 0.2)", "(123, 105, 238, 0.2)",
            "(226, 169, 62, 0.2)",  "(174, 123, 131, 0.2)","(47, 182, 0, 0.2)",
            "(255, 87, 34, 0.2)",   "(0, 150, 136, 0.2)",  "(26, 35, 126, 0.2)",
            "(170, 0, 255, 0.2)",   "(36, 150, 255, 0.2)", "(118, 255, 3, 0.2)",
            "(121, 85, 72, 0.2)",   "(7, 66, 180, 0.2)",   "(252, 146, 87, 0.2)",
            "(176, 48, 97, 0.2)",   "(83, 223, 242, 0.2)", "(124, 77, 255, 0.2)",
            "(190, 206, 35, 0.2)",  "(30, 144, 255, 0.2)", "(219, 112, 214, 0.2)"
    );
  }

  // On error the built-in palette is used instead
  private static final List fallbackColors(SignerColorProvider provider, Throwable throwable) {
    Intrinsics.checkNotNullParameter(provider, "provider");
    Intrinsics.checkNotNullParameter(throwable, "it");
    // Every error gets the same list, whatever its type; the throwable is never inspected.
    return provider.colorStrings;
  }

  private static final int[] mapToColorCodes(SignerColorProvider provider, List colorStrings) {
    Intrinsics.checkNotNullParameter(provider, "provider");
    Intrinsics.checkNotNullParameter(colorStrings, "signerColorCodeStrings");

    // The capacity is the list's size, or 10 if the input is not a Collection.
    Collection colorCodes = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) colorStrings, 10));

    for (String colorCode : (Iterable<String>) colorStrings) {
      // Output positions match input positions, so the array has one code for each string.
      colorCodes.add(provider.colorCodeMapper.parseColor(colorCode));
    }

    return CollectionsKt.toIntArray(colorCodes);
  }

  public final Single getSignerColors() {
    Single result = signerColorCodeRepository.getStatus()
            .onErrorReturn((error) -> fallbackColors(this, (Throwable) error))
            .map((colorList) -> mapToColorCodes(this, (List) colorList));

    // The transformer from build() wraps the repository call, the fallback and the mapping
    // together.
    Single scheduled = result.compose(this.schedulerProvider.build());
    Intrinsics.checkNotNullExpressionValue(scheduled, "signerColorCodeRepositor\u2026hedulerProvider.create())");
    return scheduled;
  }
}
