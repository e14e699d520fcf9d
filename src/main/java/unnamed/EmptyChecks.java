/*
 * Null-or-empty tests for text, arrays and collections, each built on isNull, so a null argument
 * returns true before length or isEmpty is read.
 */
package unnamed;

import java.util.Collection;

public final class EmptyChecks {
	
	public static boolean isEmptyText(CharSequence text){
        // The || short-circuits, so length() is never called on null.
        if (isNull(text) || text.length() == 0){
        	return true;
        }else{
        	return false;
        }
    }
	
	public static boolean isEmptyArray(Object[] array){
        if (isNull(array) || array.length == 0){
        	return true;
        }else{
        	return false;
        }
    }
	
	public static boolean isEmptyCollection(Collection<?> collection){
        if (isNull(collection) || collection.isEmpty()){
        	return true;
        }else{
        	return false;
        }
    }
	
	public static boolean isNull(Object obj){
		if(obj==null){
			return true;
		}else{
			return false;
		}
	}
}
