package org.galveren.swt.composer;

/**
 * getMisspelledWord can return null, while getSuggestedWords returns an empty array, so callers
 * handle two different "nothing" results. Words passed to ignoreWord are not said to reach the
 * personal dictionary.
 */
public interface ISpellCheck {

	/**
	 * Enables or disables spell check.
	 * @param enable
	 */
	public void enableSpellCheck(boolean enable);

	/**
	 * Returns <code>true</code> if spell check is enabled, false otherwise.
	 */
	public boolean isSpellCheckEnabled();

	/**
	 * Gets current dictionary.
	 */
	public String getCurrentDictionary();

	/**
	 * Sets current dictionary.
	 */
	public void setCurrentDictionary(String dictionary);

	/**
	 * Returns list of installed dictionaries.
	 */
	public String[] getDictionariesAvailable();

	/**
	 * Gets mispelled word.
	 * @return mispelled word or <code>null</code>
	 */	public String getMisspelledWord();
	
	/**
	 * Replaces mispelled word with correct spelling. 
	 */
	public void replaceMisspelledWord(String correctSpelling);

	/**
	 * Allows to ignore word spelling. It is recommended to add it to personal dictionary.
	 */	public void ignoreWord(String word);

	/**
	 * Checks whether the given word is misspelled.
	 */
	public boolean isMisspelledWord(String word);
	
	/**
	 * Returns suggested words for mispelled word.
	 * @return list of correct words suggested or empty array.
	 */
	public String[] getSuggestedWords(String mispelledWord);

	/**
	 * Clears personal dictionary.
	 */
	public void clearPersonalDictionary();
	
	/**
	 * Add word into personal dictionary.
	 */
	public void addToPersonalDictionary(String word);

}
