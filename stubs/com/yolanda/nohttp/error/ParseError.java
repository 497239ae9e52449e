// Stand-in for NoHttp's ParseError: the answer could not be parsed (string answers are never parsed, so it is never raised).
package com.yolanda.nohttp.error;

public class ParseError extends Exception {
}
