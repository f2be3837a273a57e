package dalrilia.documentviewer.utils;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import java.io.File;
import java.io.IOException;

/**
 * Encrypts a PDF in place so that it opens only with the given password.
 */
public class PDFLocker {

    /**
     * False when the file cannot be read as an unencrypted PDF (another type, or a PDF that is
     * already locked) or cannot be written back.
     */
    public static boolean lockPdfWithPassword(String path, String password) {
        File file = new File(path);
        File locked = new File(file.getParentFile(), file.getName() + ".locking");
        try (PDDocument document = PDDocument.load(file)) {
            StandardProtectionPolicy policy = new StandardProtectionPolicy(password, password, new AccessPermission());
            policy.setEncryptionKeyLength(128);
            document.protect(policy);
            document.save(locked);
        } catch (IOException e) {
            locked.delete();
            return false;
        }
        return locked.renameTo(file);
    }
}
