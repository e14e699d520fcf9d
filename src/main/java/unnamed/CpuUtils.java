/*
 * Holds CPU helpers as a singleton. readCpuInfo takes a processor description from /proc/cpuinfo,
 * and parseAbi reduces such a string to an ABI folder name. The public abi field is shared state
 * that SoLibCopier uses as the parent directory for copied native libraries.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 描述: cpu相关
 */

public final class CpuUtils {

    static final String TAG = CpuUtils.class.getSimpleName();

    private static CpuUtils INSTANCE = new CpuUtils();

  /**
   * Starts empty and is set by code outside this class before any library copy runs.
   */
  public   static String abi = "";


    private CpuUtils() {
    }

    public static CpuUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Matching ignores case and is checked in order arm, x86, mips, so "ARMv7 Processor" gives
     * "armeabi". Unmatched text also falls back to "armeabi", and null input throws.
     */
    public static String parseAbi(String abis) {
        String abi;
        if (abis.toLowerCase().contains("arm")) {
            abi = "armeabi";
        } else if (abis.toLowerCase().contains("x86")) {
            abi = "x86";
        } else if (abis.toLowerCase().contains("mips")) {
            abi = "mips";
        } else {
            abi = "armeabi";
        }
        return abi;
    }

    /**
     * Only the first line is read and split at the first colon plus whitespace. For example,
     * "Processor\t: AArch64 rev 4" gives "AArch64 rev 4". A line with no such separator, an empty
     * file or a read error returns null.
     */
    public static String readCpuInfo() {
        String abiName = null;
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader bufferedReader = new BufferedReader(fr);
            String text = bufferedReader.readLine();
            bufferedReader.close();
            String[] array = text.split(":\\s+", 2);
            if (array.length >= 2) {
                abiName = array[1];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return abiName;
    }
}
