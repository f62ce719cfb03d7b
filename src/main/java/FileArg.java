/**
 * Holds one public mutable int, offt, set to zero on construction.
 */
public class FileArg {
	public int offt;
	public FileArg() {
		offt=0;
	}

}
