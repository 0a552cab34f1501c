package edu.renvedex.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * A permutation of a list of elements: each element has an image among them. It starts as the
 * identity, and can be stepped through every permutation in lexicographic order of positions, or
 * changed by random swaps.
 */
public class PermutationVersion1<T> {

	private ArrayList<T> lstElements;
	
	/**Position of each element in lstElements.**/
	private HashMap<T, Integer> mapPosition;
	
	/**rgiImage[i] is the position of the image of element i.**/
	private int rgiImage[];
	
	/**False until nextPermutation is first called; that call keeps the identity.**/
	private boolean bStarted;
	
	private Random rnd1;
	
	public PermutationVersion1(ArrayList<T> lst) {
		lstElements = new ArrayList<T>(lst);
		mapPosition = new HashMap<T, Integer>();
		rgiImage = new int[lst.size()];
		for (int i = 0; i < rgiImage.length; i++) {
			mapPosition.put(lstElements.get(i), i);
			rgiImage[i] = i;
		}
		bStarted = false;
		rnd1 = new Random();
	}
	
	public T getImage(T element) {
		return lstElements.get(rgiImage[mapPosition.get(element)]);
	}
	
	/**
	 * Swaps the images of two distinct random elements and returns those two elements.
	 */
	public ArrayList<T> swapRandomElements() {
		int i1 = rnd1.nextInt(rgiImage.length);
		int i2 = rnd1.nextInt(rgiImage.length - 1);
		if (i2 >= i1) {
			i2++;
		}
		swap(i1, i2);
		ArrayList<T> lstOut = new ArrayList<T>();
		lstOut.add(lstElements.get(i1));
		lstOut.add(lstElements.get(i2));
		return lstOut;
	}
	
	/**
	 * The first call gives the first permutation (the identity), each later call the next one.
	 */
	public void nextPermutation() {
		if (!bStarted) {
			bStarted = true;
			return;
		}
		int i = rgiImage.length - 2;
		while (i >= 0 && rgiImage[i] > rgiImage[i + 1]) {
			i--;
		}
		if (i < 0) {
			return;
		}
		int j = rgiImage.length - 1;
		while (rgiImage[j] < rgiImage[i]) {
			j--;
		}
		swap(i, j);
		for (int k = i + 1, l = rgiImage.length - 1; k < l; k++, l--) {
			swap(k, l);
		}
	}
	
	/**
	 * False once the last permutation (positions in descending order) has been reached.
	 */
	public boolean hasNext() {
		for (int i = 0; i < rgiImage.length - 1; i++) {
			if (rgiImage[i] < rgiImage[i + 1]) {
				return true;
			}
		}
		return false;
	}
	
	private void swap(int i1, int i2) {
		int i3 = rgiImage[i1];
		rgiImage[i1] = rgiImage[i2];
		rgiImage[i2] = i3;
	}
	
	/**
	 * The images of the elements in order, comma-separated; [1,2,3] swapped at 2 and 3 gives "1,3,2".
	 */
	@Override
	public String toString() {
		StringBuilder sbl1 = new StringBuilder();
		for (int i = 0; i < rgiImage.length; i++) {
			if (i > 0)
				sbl1.append(",");
			sbl1.append(lstElements.get(rgiImage[i]));
		}
		return sbl1.toString();
	}
}
