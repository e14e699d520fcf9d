/*
 * Adds nothing; its private constructor stops instances, and static calls resolve to PhoneNumbers.
 */
package unnamed;

/**
 * The phone number helpers under the name the contact and SIM helpers use; everything is in
 * PhoneNumbers (normalizeNumber, containsInvalidChars, ...).
 */
public final class PhoneNumberFormatter extends PhoneNumbers {
    private PhoneNumberFormatter() {
    }
}
