// Stand-in for vcard4android's Contact: the fields of one vCard this app keeps, read and written with ez-vcard.
package at.bitfire.vcard4android;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.VCardVersion;
import ezvcard.property.Email;
import ezvcard.property.Photo;
import ezvcard.property.StructuredName;
import ezvcard.property.Telephone;

/**
 * Only a name, uid, phone numbers, emails, one note and one photo are kept, so other vCard data
 * such as addresses or organization is dropped on reading and lost on writing; vcard4android's
 * Contact holds many more of these fields.
 */
public class Contact {
    public String uid;
    public String displayName;
    public String givenName;
    public String familyName;
    public final List<String> phoneNumbers = new ArrayList<>();
    public final List<String> emails = new ArrayList<>();
    public String note;
    public byte[] photo;

    /** Fetches data (photos) that a vCard only refers to by URL. */
    public interface Downloader {
        byte[] download(String url, String accepts);
    }

    public static List<Contact> fromStream(InputStream stream, Charset charset, Downloader downloader) throws IOException {
        List<Contact> contacts = new ArrayList<>();
        List<VCard> cards = Ezvcard.parse(new InputStreamReader(stream, charset != null ? charset : StandardCharsets.UTF_8)).all();
        for (VCard card : cards) {
            contacts.add(fromVCard(card, downloader));
        }
        return contacts;
    }

    private static Contact fromVCard(VCard card, Downloader downloader) {
        Contact c = new Contact();
        c.uid = card.getUid() != null ? card.getUid().getValue() : null;
        c.displayName = card.getFormattedName() != null ? card.getFormattedName().getValue() : null;
        StructuredName n = card.getStructuredName();
        if (n != null) {
            c.givenName = n.getGiven();
            c.familyName = n.getFamily();
        }
        for (Telephone tel : card.getTelephoneNumbers()) {
            String text = tel.getText() != null ? tel.getText() : (tel.getUri() != null ? tel.getUri().getNumber() : null);
            if (text != null) {
                c.phoneNumbers.add(text);
            }
        }
        for (Email email : card.getEmails()) {
            if (email.getValue() != null) {
                c.emails.add(email.getValue());
            }
        }
        if (!card.getNotes().isEmpty()) {
            c.note = card.getNotes().get(0).getValue();
        }
        for (Photo photo : card.getPhotos()) {
            if (photo.getData() != null) {
                c.photo = photo.getData();
            } else if (photo.getUrl() != null && downloader != null) {
                c.photo = downloader.download(photo.getUrl(), "image/*");
            }
            if (c.photo != null) {
                break;
            }
        }
        if (c.displayName == null && (c.givenName != null || c.familyName != null)) {
            c.displayName = ((c.familyName != null ? c.familyName : "") + (c.givenName != null ? c.givenName : "")).trim();
        }
        return c;
    }

    /** The contact as a vCard 3.0. */
    public ByteArrayOutputStream toStream() throws IOException {
        VCard card = new VCard();
        if (uid != null) {
            card.setUid(new ezvcard.property.Uid(uid));
        }
        card.setFormattedName(displayName != null ? displayName : "");
        StructuredName n = new StructuredName();
        n.setGiven(givenName);
        n.setFamily(familyName);
        card.setStructuredName(n);
        for (String number : phoneNumbers) {
            card.addTelephoneNumber(new Telephone(number));
        }
        for (String email : emails) {
            card.addEmail(email);
        }
        if (note != null) {
            card.addNote(note);
        }
        if (photo != null) {
            card.addPhoto(new Photo(photo, ezvcard.parameter.ImageType.JPEG));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        Ezvcard.write(card).version(VCardVersion.V3_0).prodId(false).go(writer);
        writer.flush();
        return out;
    }

    @Override
    public String toString() {
        return "Contact(uid=" + uid + ", displayName=" + displayName + ", phones=" + phoneNumbers + ")";
    }
}
