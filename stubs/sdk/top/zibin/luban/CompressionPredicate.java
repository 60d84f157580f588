/*
 * Stand-in for top.zibin.luban.CompressionPredicate (Luban 1.1.8, not served by any registry):
 * whether a file is compressed at all.
 */
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
