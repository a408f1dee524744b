/*
 * Both getters call isPrefixed first. When it fails they return a fallback: UNKNOWN for the code,
 * an empty string for the text. Otherwise getPrefixCode accepts only codes from a fixed list, and
 * getPrefixText strips the header.
 */
package app.support;

/**
 * Helpers for strings of the form "^xx:text", where xx is a two-letter code.
 */

public class PrefixCodes
{
    /**
     * Requires more than four characters, so a bare header such as ^li: with no text is rejected.
     * For ^li:hi, charAt(0) is ^ and charAt(3) is :, so it passes.
     */
    public static boolean isPrefixed(String data){
        if( data.length() <= 4) {
            return false;
        }
        return data.charAt(0) == '^' && data.charAt(3) == ':';
    }

    public static String getPrefixCode( String data) {
        if( !isPrefixed( data) ) {
            return "UNKNOWN";
        }
        // Reads the characters at indices 1 and 2; for ^fr:x this is fr. Only the fifteen codes
        // listed below are returned. Anything else, such as ^zz:x, yields UNKNOWN.
        String check = data.substring(1,3);
        if( "li".equals( check ) ) {
            return "li";
        } else if ( "lo".equals( check ) ) {
            return "lo";
        } else if ( "fr".equals( check) ) {
            return "fr";
        } else if ( "ct".equals(check)) {
            return "ct";
        } else if ( "tm".equals( check)) {
            return "tm";
        } else if ( "ll".equals( check)) {
            return "ll";
        } else if ( "cc".equals(check)) {
            return "cc";
        } else if ( "ta".equals( check)) {
            return "ta";
        } else if ( "aw".equals( check)) {
            return "aw";
        } else if ( "bo".equals(check)) {
            return "bo";
        } else if ( "tt".equals( check)) {
            return "tt";
        } else if ( "st".equals(check)) {
            return "st";
        } else if ( "bv".equals(check)) {
            return "bv";
        } else if ("mr".equals( check)) {
            return "mr";
        } else if ("us".equals( check)) {
            return "us";
        }
        return "UNKNOWN";

    }

    public static String getPrefixText(String data) {
        if( !isPrefixed( data) ) {
            return "";
        }
        // Drops the four-character header and trims what follows. For example, ^ct:  hello  gives
        // hello.
        return data.substring(4).trim();
    }

}
