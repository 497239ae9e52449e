/*
 * Declares an empty class with no fields or methods of its own.
 */
package cd.ddhdXinyongdai.model.group;

public class DataBean0 {}
