/*
 * Holds a table's game options and one player-options slot and one player-info slot per seat, and
 * passes key creation and lookup to an object cache keyed by ModelKey. The seat arrays get their
 * size from the count constructor or from setGameOptions. setGameOptions replaces both arrays with
 * new empty ones sized to the options' player count, so info set earlier is dropped. The cache is
 * transient and is rebuilt on construction and after deserialization.
 */
package org.fenrenex.game.table;

import core.util.cache.CacheView;
import core.util.cache.ObjectCache;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.option.GameOptions;
import org.fenrenex.game.option.PlayerOptions;

public class TableModelImpl implements TableModel, Serializable
{

	private static final long serialVersionUID = -4916395089180242399L;

	private GameOptions gameOptions;

	private PlayerOptions[] playerOptions;

	private PlayerInfo[] playerInfo;

	private transient ObjectCache<ModelKey> modelCache;

	public TableModelImpl()
	{
		initCache();
	}

	public TableModelImpl(int playerCount)
	{
		// Runs the no-arg constructor first so the cache exists before the seat arrays are sized.
		this();
		this.playerOptions = new PlayerOptions[playerCount];
		this.playerInfo = new PlayerInfo[playerCount];
	}

	private void initCache()
	{
		modelCache = new ObjectCache<ModelKey>(ModelKey.class);
	}

	// The cache is transient, so it is rebuilt after deserialization.
	private void readObject(ObjectInputStream ois) throws IOException,
			ClassNotFoundException
	{
		ois.defaultReadObject();
		initCache();
	}

	@Override
	public CacheView lookup(ModelKey key)
	{
		return modelCache.lookup(key);
	}

	@Override
	public ModelKey createKey()
	{
		return modelCache.createKey();
	}

	@Override
	public void setGameOptions(GameOptions gameOptions)
	{
		this.gameOptions = gameOptions;
		int playerCount = gameOptions.getPlayerCount();
		this.playerOptions = new PlayerOptions[playerCount];
		this.playerInfo = new PlayerInfo[playerCount];
	}

	@Override
	public void setPlayerInfo(int playerIndex, PlayerInfo playerInfo)
	{
		// playerIndex must lie in 0 to count-1, and the arrays must have been sized by a
		// constructor or setGameOptions.
		this.playerInfo[playerIndex] = playerInfo;
	}

	@Override
	public PlayerInfo getPlayerInfo(int playerIndex)
	{
		return playerInfo[playerIndex];
	}

	@Override
	public GameOptions getGameOptions()
	{
		return gameOptions;
	}
}
