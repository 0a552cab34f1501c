package edu.renvedex.unittested.io;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ucar.ma2.Array;
import ucar.nc2.Attribute;
import ucar.nc2.Group;
import ucar.nc2.NetcdfFile;
import ucar.nc2.Variable;

/** BiomIO is a class for reading, manipulating, and querying biom files. The biom specification is available at http://biom-format.org/documentation/biom_format_2_1.html.
 */
public class BiomIO{
	//global variables
	private NetcdfFile fil1 = null;
	/**
	 * These fields are filled from global attributes of the same names. Any attribute that is
	 * absent leaves its field at null or 0.
	 */
	public int iNNZ;
	public ArrayList<Integer> lstShape;
	public String sID;
	public String sType;
	public String sFormatURL;
	public ArrayList<Integer> lstFormatVersion;
	public String sGeneratedBy;
	public String sCreationDate;
	public Axis axsSample;
	public Axis axsObservation;
	private SparseMatrix spm1;
	private HashMap<String,Array> mapMetadata = new HashMap<String,Array>();

	//constructor
	public BiomIO(String sBiomPath){

		//open primary file
		try{
			// An open failure is rethrown unchecked.
			fil1 = NetcdfFile.open(sBiomPath);
		}catch (IOException e){
			throw new RuntimeException(e);
		}

		//load global variables
		this.loadGlobalVariables();
		
		//load axes
		this.loadAxes();
		
		//load sparse matrices
		this.loadSparseMatrix();
	}

	/**The arguments of the calling program are not read.**/
	public BiomIO(String sBiomPath, Map<String,String> mapArguments) throws Exception{
		this(sBiomPath);
	}

	//private functions
	private void loadSparseMatrix() {
		// The arguments go in SparseMatrix constructor order: column indices, row pointers, data.
		// Rows are observations, so the pointers are the observation matrix's own.
		spm1 = new SparseMatrix(fil1.findVariable("observation/matrix/indices"), fil1.findVariable("observation/matrix/indptr"), fil1.findVariable("observation/matrix/data"));
	}
	private void loadAxes() {
		//create axes
		this.axsSample = new Axis("sample"); //list of columns
		this.axsObservation = new Axis("observation"); //list of rows
		
		//load pointers
		this.axsSample.loadPointers(fil1.findVariable("sample/matrix/indptr"));
		this.axsObservation.loadPointers(fil1.findVariable("observation/matrix/indptr"));
		
		//load indices
		this.axsSample.loadIndices(fil1.findVariable("sample/ids"));
		this.axsObservation.loadIndices(fil1.findVariable("observation/ids"));
	}
	
	//public functions - utility
	/**
	 * Returns the length of an axis.
	 * @param axs1 The axis of interest.
	 * @return The length of the axis.*/
	public int length(Axis axs1){
		return axs1.getSize();
	}	
	private void loadGlobalVariables(){
		//local variables
		List<Attribute> lst1;

		//get global atributes
		lst1 = fil1.getGlobalAttributes();

		//go through elements
		for(int i=0; i<lst1.size(); ++i){
			// Names are matched exactly. A repeated attribute overwrites the earlier value.
			if(lst1.get(i).getName().equals("id")) this.sID = lst1.get(i).getStringValue();
			if(lst1.get(i).getName().equals("type")) this.sType = lst1.get(i).getStringValue();
			if(lst1.get(i).getName().equals("format-url")) this.sFormatURL = lst1.get(i).getStringValue();
			if(lst1.get(i).getName().equals("format-version")){
				this.lstFormatVersion = new ArrayList<Integer>();
				// format-version and shape are array attributes and are copied element by element,
				// e.g. shape gives [rows, columns].
				for(int k=0; k<lst1.get(i).getValues().getSize(); ++k){
					this.lstFormatVersion.add(lst1.get(i).getValues().getInt(k));
				}
			}
			if(lst1.get(i).getName().equals("generated-by")) this.sGeneratedBy = lst1.get(i).getStringValue();
			if(lst1.get(i).getName().equals("creation-date")) this.sCreationDate = lst1.get(i).getStringValue();
			if(lst1.get(i).getName().equals("shape")){
				this.lstShape = new ArrayList<Integer>();
				for(int k=0; k<lst1.get(i).getValues().getSize(); ++k){
					this.lstShape.add(lst1.get(i).getValues().getInt(k));
				}
			}
			// The numeric nnz value is narrowed to int.
			if(lst1.get(i).getName().equals("nnz")) this.iNNZ = lst1.get(i).getNumericValue().intValue();
		}
	}

	//public functions - error checking
	public void checkStringReadError(){
		try{
			NetcdfFile.open("/home/analyst/AG_100nt_even10k.biom").close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Group g1 = this.fil1.getRootGroup();
		Group g2 = g1.findGroup("observation");
		Variable v1 = g2.findVariable("ids");
		
		// Reads observation/ids whole. Exceptions are printed only.
		try {
			v1.read();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//public functions - field queries
	/**
	 * Returns the index of an axis identifier.
	 * @param sID The identifier of the axis element.
	 * @param axs1 The axis of interest.
	 * @return The index of the axis identifier.
	 */
	public int index(String sID, Axis axs1){
		// Delegates to Axis.getIndex, which throws NullPointerException for an unknown ID because
		// of unboxing.
		return axs1.getIndex(sID);
	}
	
	/**
	 * Returns the value associated with the element designated by the identifiers.
	 * @param sObservationID The identifier of the OTU/taxon.
	 * @param sSampleID The identifer of the sample.
	 * @return The value associated with the cell.
	 */
	public double getValueByIDs(String sObservationID, String sSampleID){
		//local variables
		int iRow;
		int iCol;
		
		//get indices
		iRow = this.index(sObservationID, this.axsObservation);
		iCol = this.index(sSampleID, this.axsSample);

		//get value
		return this.getValueByIndices(iRow, iCol);
	}

	/**
	 * Returns the value associated with the element designated by the indices.
	 * @param iRow The zero-based index of the OTU/taxon.
	 * @param iCol The zero-based index of the sample.
	 * @return The value associated with the cell.
	 */
	public double getValueByIndices(int iRow, int iCol){
		return spm1.getValue(iRow, iCol);
	}
	/**
	 * Returns a metadata value of an axis element, from the dataset axis/metadata/field.
	 * @param axs1 The axis of interest.
	 * @param sField The metadata field.
	 * @param iIndex The zero-based index of the element.
	 * @return The value as text, or null if the field is absent.
	 */
	public String getMetadata(Axis axs1, String sField, int iIndex){
		String sKey = axs1.sName + "/metadata/" + sField;
		if(!mapMetadata.containsKey(sKey)){
			Variable var1 = fil1.findVariable(sKey);
			try{
				mapMetadata.put(sKey, var1 == null ? null : var1.read());
			}catch(IOException e){
				throw new RuntimeException(e);
			}
		}
		return mapMetadata.get(sKey) == null ? null : mapMetadata.get(sKey).getObject(iIndex).toString();
	}
	/**
	 * Rarefies each element of an axis to a number of counts: that many of the element's counts
	 * are drawn at random without replacement, and the drawn counts replace the element's values
	 * in memory (the file is not changed).
	 * @param iCount The number of counts each element keeps.
	 * @param axs1 The axis whose elements are rarefied (axsSample: each sample; axsObservation: each observation).
	 * @throws Exception If an element has fewer counts than iCount; nothing is changed then.
	 */
	public void subsample(int iCount, Axis axs1) throws Exception{
		//local variables
		Axis axsOther = (axs1==axsSample) ? axsObservation : axsSample;
		double rgdCounts[][] = new double[axs1.getSize()][axsOther.getSize()];
		double rgdTotals[] = new double[axs1.getSize()];

		//load counts and check totals
		for(int i=0; i<rgdCounts.length; ++i){
			for(int j=0; j<rgdCounts[i].length; ++j){
				rgdCounts[i][j] = Math.rint(this.getValue(axs1, i, j));
				rgdTotals[i] += rgdCounts[i][j];
			}
			if(rgdTotals[i]<iCount){
				throw new Exception("Element " + axs1.lstIDs.get(i) + " has " + rgdTotals[i] + " counts, fewer than " + iCount + ".");
			}
		}

		//draw counts
		for(int i=0; i<rgdCounts.length; ++i){
			double rgdDrawn[] = new double[rgdCounts[i].length];
			for(int k=0; k<iCount; ++k){
				//the drawn count's position among the counts not yet drawn
				double dDraw = Math.floor(Math.random()*(rgdTotals[i]-k));
				int j = 0;
				while(dDraw>=rgdCounts[i][j]){
					dDraw -= rgdCounts[i][j];
					++j;
				}
				--rgdCounts[i][j];
				++rgdDrawn[j];
			}
			for(int j=0; j<rgdDrawn.length; ++j){
				if(axs1==axsSample) spm1.setValue(j, i, rgdDrawn[j]); else spm1.setValue(i, j, rgdDrawn[j]);
			}
		}
	}

	/**
	 * Returns the observation by sample table as CSV lines: a header of ObservationID and the
	 * sample IDs, then one line per observation.
	 * @return The lines of the table.
	 */
	public ArrayList<String> printTable(){
		ArrayList<String> lstOut = new ArrayList<String>();
		lstOut.add("ObservationID," + String.join(",", axsSample.lstIDs));
		for(int i=0; i<axsObservation.getSize(); ++i){
			String sLine = axsObservation.lstIDs.get(i);
			for(int j=0; j<axsSample.getSize(); ++j){
				sLine += "," + this.getValueByIndices(i, j);
			}
			lstOut.add(sLine);
		}
		return lstOut;
	}

	/**
	 * Returns the metadata of an axis as CSV lines: a header of the ID and the metadata fields,
	 * then one line per element.
	 * @param axs1 The axis of interest.
	 * @return The lines of the metadata.
	 */
	public ArrayList<String> printMetadata(Axis axs1){
		ArrayList<String> lstOut = new ArrayList<String>();
		ArrayList<String> lstFields = new ArrayList<String>();
		Group grp1 = fil1.findGroup(axs1.sName + "/metadata");
		if(grp1!=null){
			for(Variable var1 : grp1.getVariables()){
				lstFields.add(var1.getShortName());
			}
		}
		lstOut.add((axs1==axsSample ? "SampleID" : "ObservationID") + (lstFields.isEmpty() ? "" : "," + String.join(",", lstFields)));
		for(int i=0; i<axs1.getSize(); ++i){
			String sLine = axs1.lstIDs.get(i);
			for(String sField : lstFields){
				sLine += "," + this.getMetadata(axs1, sField, i);
			}
			lstOut.add(sLine);
		}
		return lstOut;
	}

	/**Value of element i of an axis at element j of the other axis.**/
	private double getValue(Axis axs1, int i, int j){
		return (axs1==axsSample) ? this.getValueByIndices(j, i) : this.getValueByIndices(i, j);
	}

	public double[] getItem(String sType, int iIndex){
		return null;
	}
	/**
	 * Closes the instance. This must be called before the BiomIO instance goes out of scope to prevent memory leaks.
	 */
	public void close(){
		// Does nothing if the file never opened.
		if(fil1!=null){
			try {
				fil1.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	//internal classes
	public class Axis{
		//global variables
		public String sName;
		public int[] rgiPtr;
		public ArrayList<String> lstIDs;
		private HashMap<String,Integer> mapIndex;

		//constructor
		public Axis(String sName){
			this.sName = sName;
		}
		
		//private functions
		private void loadPointers(Variable varPointers){
			//local variables
			Array ary1;

			try {
				ary1 = varPointers.read();

				//load pointers
				this.rgiPtr = new int[(int) ary1.getSize()];
				for(int i=0; i<ary1.getSize(); ++i){
					this.rgiPtr[i] = ary1.getInt(i);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		private void loadIndices(Variable varIndices){
			//initialize map
			this.mapIndex = new HashMap<String, Integer>(1000);

			//load indices: each identifier to its position
			this.lstIDs = new ArrayList<String>();
			try{
				Array ary1 = varIndices.read();
				for(int i=0; i<getSize(); ++i){
					this.lstIDs.add(ary1.getObject(i).toString());
					mapIndex.put(this.lstIDs.get(i),i);
				}
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		
		//public functions
		/**
		 * Returns whether axis contains columns or rows.
		 * @return Columns or rows.*/
		public String getType(){
			// "sample" maps to columns, "observation" to rows, and any other name returns null.
			if(this.sName.equals("sample")) return "columns";
			if(this.sName.equals("observation")) return "rows";
			return null;
		}
		/**
		 * Returns the size of the axis.
		 * @return The size of the axis.
		 */
		public int getSize(){
			// Compressed-pointer convention: a pointer array of length 4 describes 3 entries.
			return this.rgiPtr.length - 1;
		}
		/**
		 * Returns the index of an axis identifier.
		 * @param sID The identifer of the axis element of interest.
		 * @return The index of the axis element.
		 */
		public int getIndex(String sID){
			// Unboxing a missing key throws NullPointerException.
			return this.mapIndex.get(sID);
		}
	}
	
}
