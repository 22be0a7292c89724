/*
 * Declares list-style operations on items of type T: insert, bulk insert, replace, remove, index
 * lookup, membership test and clear.
 */
package com.quavonex.reader.adapter.read;

import java.util.List;

public interface DataHelper<T> {
	void add(T t);
	
	void add(int location, T t);
	
	boolean addAll(List<T> list);
	
	boolean addAll(int location, List<T> list);
	
	void modify(int location, T t);
	
	void modify(T oldt, T newt);	
	
	void remove(int location);
	
	boolean remove(T t);
	
	boolean contains(T t);
	
	void clear();
	
	T getData(int location);
}
