/*
 * Orders File objects by last-modified time, oldest first; equal times compare as 0, and non-File
 * arguments fail the casts.
 */
package plugin.playground;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		File f0 = (File) o1;
		File f1 = (File) o2;
		return compareLastModified(f0, f1);
	}
	
    public int compareLastModified(File f0, File f1) {
        if(f0.lastModified() > f1.lastModified()){
            return 1;
        }else if(f0.lastModified() == f1.lastModified()){
            return 0;
        }else{
            return -1;
        }
    }

}
