package com.zalvetra.zenvirel.util;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.manager.bean.FileDetail;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A utility class for filtering particular folder type(e.g., "draft") from given complete json list of folders (<folder_type></folder_type>).
 * It also populates the <folder_type></folder_type> along with file details in {@code HashMap<String, ArrayList>}
 * which has particular <folder_type></folder_type> as key & value as array of file details of that particular <folder_type></folder_type>.
 */
public class JsonFileListUtil {
	private static final String[] FILE_TYPE_TAGS = {"original", "draft", "signed"};

	/**
	 * Filters particular folder type(e.g., "draft") from given complete json list of folders (<folder_type></folder_type>).
	 * It also populates the <folder_type></folder_type> along with file details in {@code HashMap<String, ArrayList>},
	 * which has particular <folder_type></folder_type> as key & value as array of file details of that particular <folder_type></folder_type>.
	 *
	 * @param documentList_response Complete json list of folders (<folder_type></folder_type>)
	 * @return The HashMap<String, ArrayList> - which has particular <folder_type></folder_type> as key & value as array of file details of that particular <folder_type></folder_type>.
	 */
	public static HashMap<String, ArrayList> getDocumentList(String documentList_response) {

		HashMap<String, ArrayList> documentList = new HashMap<String, ArrayList>(); // outer HashMap of ArrayLists
		// Any missing key or wrong type ends parsing here, so the map returned may hold only the
		// folder types handled before the failure, or be empty.
		try {
			JSONObject jsonResponse = new JSONObject(documentList_response);
			int document_count = jsonResponse.getInt("count");
			// Only a negative count stops early; a count of 0 still requires every folder type
			// object to be present.
			if (document_count < 0) {
				return documentList; // returns empty HashMap
			}
			//traversing through all the folder_types("original", "draft", "signed") in the json response.
			for (String folderType : FILE_TYPE_TAGS) {
				ArrayList<FileDetail> innerList = new ArrayList<FileDetail>(); // inner ArrayList
				JSONObject draftJSONObject = jsonResponse.getJSONObject(folderType);
				int draft_document_count = draftJSONObject.getInt("count");
				// The "files" array is read only for a positive count, and its length, not
				// "count", decides how many entries are added.
				if (draft_document_count > 0) {
					JSONArray draftJSONArray = draftJSONObject.getJSONArray("files");
					for (int j = 0; j < draftJSONArray.length(); j++) {
						FileDetail file = new FileDetail();
						JSONObject draftUnitFileJSONObject = draftJSONArray.getJSONObject(j);
						String createdTimeUnixTimestamp = draftUnitFileJSONObject.get("created_time").toString();
						file.setLocalCreatedTime(ZenviRelUtil.getLocalTime(createdTimeUnixTimestamp));
						// Only drafts carry "file_size"; other types leave it unset.
						if (folderType.equals("draft"))
							file.setFileSize(draftUnitFileJSONObject.get("file_size").toString());
						file.setFileType(folderType);
						// The modified time is stored as given, while the created time above is
						// converted to local time.
						file.setUnixModifiedTime(draftUnitFileJSONObject.get("last_modified_time").toString());
						file.setId(draftUnitFileJSONObject.get("id").toString());
						file.setName(draftUnitFileJSONObject.get("name").toString());
						innerList.add(file);
						Log.d(" File Type File Name ArrayListSize()  ", file.getFileType() + "  " + file.getName() + " " + innerList.size());
					}
				}
				// Every folder type reached gets a key, even with an empty list.
				documentList.put(folderType, innerList); // Inner ArrayList containing the file details of this folder type
				Log.d("JsonFileListUtil, documentListSize filetype ", "" + documentList.size() + " " + folderType);
			}

		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return documentList;
	}
}
