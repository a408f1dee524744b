/*
 * isNonEmpty treats null, the empty string and the word null in any letter case as empty.
 * isNumeric additionally requires that Double.parseDouble accepts the value.
 */
package app.support;

public class StringChecks {

    public static boolean isNonEmpty(String data) {
        if( data == null ) {
            return false;
        }
        if( data.equalsIgnoreCase("")) {
            return false;
        }
        if( data.equalsIgnoreCase("null")) {
            return false;
        }
        return true;
    }

    /**
     * Parse errors are swallowed and reported as false. For example, 3.5 and 1e3 pass, while abc
     * fails.
     */
    public static boolean isNumeric(String data) {
        if( isNonEmpty( data) ) {
            try{
                Double.parseDouble( data );
                return true;
            } catch( Exception eaten) {

            }
        }
        return false;
    }

}
