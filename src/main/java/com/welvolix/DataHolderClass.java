/*
 * A lazily created shared instance holding one image index; DetailsScreen reads it in onCreate to
 * choose its first image and URL.
 */
package com.welvolix;

public class DataHolderClass { 
 private static DataHolderClass dataObject = null; 
 private int _imgPos;

 private DataHolderClass(){} 

 public static DataHolderClass getInstance() 
 { 
  if(dataObject == null) 
  { 
      dataObject = new DataHolderClass(); 
  } 
     return dataObject; 
 } 

 public int get_imgPos() {
	return _imgPos;
}

public void set_imgPos(int _imgPos) {
	
	this._imgPos = _imgPos;
} 

}
