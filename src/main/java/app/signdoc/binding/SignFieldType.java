/*
 * Lists the kinds of field a document can hold. Each kind has a keyword for matching field names,
 * a broader category and two flags. signable is set for the signature, initials and free-style
 * kinds, and partyBound is set for the signature and initials kinds. Companion.fromName maps a raw
 * field name to a kind by substring search: first over keywords in a fixed order, then over a few
 * categories, ending at NONE.
 */
package app.signdoc.binding;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum SignFieldType {
   SIGNATURE_SELF("self", "signature", true, true),
   SIGNATURE_FIRST_PARTY("signature_1", "signature", true, true),
   SIGNATURE_SECOND_PARTY("signature_2", "signature", true, true),
   /**
    * Free-style is signable but not party-bound; every kind below it has both flags false.
    */
   FREE_STYLE("signeasy_freestyle", "freestyle", true, false),
   INITIALS_SELF("self_initials", "initials", true, true),
   INITIALS_FIRST_PARTY("first_initials", "initials", true, true),
   INITIALS_SECOND_PARTY("second_initials", "initials", true, true),
   CHECKBOX("checkbox", "checkbox", false, false),
   RADIO("radio", "radio", false, false),
   CROSS("cross", "cross", false, false),
   IMAGE("image", "image", false, false),
   DATE("date", "date", false, false),
   NAME("name", "name", false, false),
   EMAIL("email", "email", false, false),
   TEXT("text", "text", false, false),
   STAMP("stamp", "stamp", false, false),
   /**
    * Returned by fromName when nothing matches.
    */
   NONE("none", "none", false, false);

   public static final SignFieldType.Companion Companion = new SignFieldType.Companion((DefaultConstructorMarker)null);
   private final String category;
   private final String keyword;
   private final boolean partyBound;
   private final boolean signable;

   /**
    * The argument order is keyword, category, signable, partyBound, which differs from the order
    * in which the getters are declared.
    */
   private SignFieldType(String keyword, String category, boolean signable, boolean partyBound) {
      this.keyword = keyword;
      this.category = category;
      this.signable = signable;
      this.partyBound = partyBound;
   }

   public final String getCategory() {
      return this.category;
   }

   public final String getKeyword() {
      return this.keyword;
   }

   public final boolean isPartyBound() {
      return this.partyBound;
   }

   public final boolean isSignable() {
      return this.signable;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Matching is case-insensitive and by substring, so the first keyword found anywhere in the
       * name wins. For instance, date_of_signature_1 gives DATE, because DATE is checked before
       * SIGNATURE_FIRST_PARTY.
       */
      public final SignFieldType fromName(String nameFieldString) {
         Intrinsics.checkNotNullParameter(nameFieldString, "nameFieldString");
         Locale locale = Locale.ENGLISH;
         Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
         // Lowercasing with Locale.ENGLISH keeps the result independent of the device locale.
         String lowerName = nameFieldString.toLowerCase(locale);
         Intrinsics.checkNotNullExpressionValue(lowerName, "this as java.lang.String).toLowerCase(locale)");
         SignFieldType result = DATE;
         if (!kotlin.text.StringsKt.contains(lowerName, result.getKeyword(), false)) {
            result = NAME;
            if (!kotlin.text.StringsKt.contains(lowerName, result.getKeyword(), false)) {
               result = EMAIL;
               if (!kotlin.text.StringsKt.contains(lowerName, result.getKeyword(), false)) {
                  result = TEXT;
                  if (!kotlin.text.StringsKt.contains(lowerName, result.getKeyword(), false)) {
                     result = FREE_STYLE;
                     if (!kotlin.text.StringsKt.contains(lowerName, result.getKeyword(), false)) {
                        SignFieldType initials = INITIALS_SELF;
                        initialsMatch:
                        {
                           if (!kotlin.text.StringsKt.contains(lowerName, initials.getKeyword(), false)) {
                              SignFieldType partyField = INITIALS_FIRST_PARTY;
                              if (!kotlin.text.StringsKt.contains(lowerName, partyField.getKeyword(), false)) {
                                 partyField = INITIALS_SECOND_PARTY;
                                 if (!kotlin.text.StringsKt.contains(lowerName, partyField.getKeyword(), false)) {
                                    // Because self is tested after the three initials keywords,
                                    // self_initials yields INITIALS_SELF, while a name such as
                                    // self_sign yields SIGNATURE_SELF.
                                    partyField = SIGNATURE_SELF;
                                    if (!kotlin.text.StringsKt.contains(lowerName, partyField.getKeyword(), false)) {
                                       SignFieldType field = SIGNATURE_FIRST_PARTY;
                                       if (!kotlin.text.StringsKt.contains(lowerName, field.getKeyword(), false)) {
                                          // Example: Signature_2 lowercases to signature_2, misses
                                          // every earlier keyword including signature_1, and
                                          // matches here.
                                          field = SIGNATURE_SECOND_PARTY;
                                          if (!kotlin.text.StringsKt.contains(lowerName, field.getKeyword(), false)) {
                                             field = CHECKBOX;
                                             if (!kotlin.text.StringsKt.contains(lowerName, field.getKeyword(), false)) {
                                                field = RADIO;
                                                if (!kotlin.text.StringsKt.contains(lowerName, field.getKeyword(), false)) {
                                                   field = CROSS;
                                                   if (!kotlin.text.StringsKt.contains(lowerName, field.getKeyword(), false)) {
                                                      field = IMAGE;
                                                      if (!kotlin.text.StringsKt.contains(lowerName, field.getKeyword(), false)) {
                                                         // No keyword matched: fall back to the category names.
                                                         if (kotlin.text.StringsKt.contains(lowerName, initials.getCategory(), false)) {
                                                            // The break leaves the labelled block, so the
                                                            // assignment after it returns INITIALS_SELF. For
                                                            // example, client_initials gives INITIALS_SELF.
                                                            break initialsMatch;
                                                         }
                                                         // partyField holds SIGNATURE_SELF by now, so any
                                                         // name containing signature, such as my_signature,
                                                         // gives SIGNATURE_SELF.
                                                         if (kotlin.text.StringsKt.contains(lowerName, partyField.getCategory(), false)) {
                                                            return partyField;
                                                         }
                                                         // result still holds FREE_STYLE here, so it is its
                                                         // category, freestyle, that is matched.
                                                         if (kotlin.text.StringsKt.contains(lowerName, result.getCategory(), false)) {
                                                            return result;
                                                         }
                                                         // STAMP has no keyword test, only this category
                                                         // test, whose text is the same stamp string.
                                                         result = STAMP;
                                                         if (kotlin.text.StringsKt.contains(lowerName, result.getCategory(), false)) {
                                                            return result;
                                                         }
                                                         return NONE;
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                       // Reached when one of the keywords from
                                       // SIGNATURE_FIRST_PARTY through IMAGE matched; field holds
                                       // that kind.
                                       return field;
                                    }
                                 }
                              }
                              // Reached when the first-initials, second-initials or self keyword
                              // matched.
                              return partyField;
                           }
                        }
                        result = initials;
                     }
                  }
               }
            }
         }
         // Returns the kind whose keyword matched, from DATE through FREE_STYLE, or INITIALS_SELF
         // by way of the block above.
         return result;
      }
   }
}
